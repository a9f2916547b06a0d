/*
 * Builds a static lookup from lowercase currency codes to flag drawable resource ids, plus a
 * "more" entry that points to a different drawable. The map starts empty and is filled only when
 * putData2Map is called, so lookups made before that call find nothing.
 */
package com.beltezo.myexchange.util;

import com.beltezo.myexchange.R;

import java.util.HashMap;
import java.util.Map;

//记录国旗真实存在的字段
public class FlagMapOption {
	/**
	 * Shared and mutable. A code with no entry gives null from get, so callers must check for null
	 * before unboxing the value to an int resource id, or they get a NullPointerException.
	 */
	public static final Map<String, Integer> map = new HashMap<String, Integer>();


	/**
	 * Repeated calls are harmless: put replaces each key with the same id, so the map does not
	 * grow after the first call.
	 */
	public static void putData2Map(){
		// Keys are lowercase, and HashMap compares them exactly, so a lookup with "USD" finds no
		// entry while "usd" does.
		map.put("cny",R.drawable.zz_cny);
		map.put("hkd",R.drawable.zz_hkd);
		map.put("twd",R.drawable.zz_twd);
		map.put("usd",R.drawable.zz_usd);
		map.put("eur",R.drawable.zz_eur);
		map.put("jpy",R.drawable.zz_jpy);
		map.put("gbp",R.drawable.zz_gbp);
		map.put("cad",R.drawable.zz_cad);
		map.put("rub",R.drawable.zz_rub);
		map.put("aud",R.drawable.zz_aud);
		map.put("krw",R.drawable.zz_krw);
		map.put("mop",R.drawable.zz_mop);
		map.put("uzs",R.drawable.zz_uzs);
		map.put("inr",R.drawable.zz_inr);
		map.put("yer",R.drawable.zz_yer);
		map.put("kwd",R.drawable.zz_kwd);
		map.put("kzt", R.drawable.zz_kzt);
		map.put("huf", R.drawable.zz_huf);
		map.put("scr", R.drawable.zz_scr);
		map.put("mur", R.drawable.zz_mur);
		map.put("bgn",R.drawable.zz_bgn);
		map.put("pyg",R.drawable.zz_pyg);
		map.put("cop",R.drawable.zz_cop);
		map.put("lkr",R.drawable.zz_lkr);
		map.put("uyu",R.drawable.zz_uyu);
		map.put("ttd",R.drawable.zz_ttd);
		map.put("lvl",R.drawable.zz_lvl);
		map.put("vnd",R.drawable.zz_vnd);
		map.put("ngn",R.drawable.zz_ngn);
		map.put("rsd",R.drawable.zz_rsd);
		map.put("egp",R.drawable.zz_egp);
		map.put("crc",R.drawable.zz_crc);
		map.put("aed",R.drawable.zz_aed);
		map.put("ugx",R.drawable.zz_ugx);
		map.put("lak",R.drawable.zz_lak);
		map.put("mmk",R.drawable.zz_mmk);
		map.put("khr",R.drawable.zz_khr);
		map.put("byr",R.drawable.zz_byr);
		map.put("bzd",R.drawable.zz_bzd);
		map.put("etb",R.drawable.zz_etb);
		map.put("gtq",R.drawable.zz_gtq);
		map.put("iqd",R.drawable.zz_iqd);
		map.put("irr",R.drawable.zz_irr);
		map.put("myr",R.drawable.zz_myr);
		map.put("hrk",R.drawable.zz_hrk);
		map.put("brl",R.drawable.zz_brl);
		map.put("uah",R.drawable.zz_uah);
		map.put("thb",R.drawable.zz_thb);
		map.put("zar",R.drawable.zz_zar);
		map.put("pgk",R.drawable.zz_pgk);
		map.put("clp",R.drawable.zz_clp);
		map.put("mad",R.drawable.zz_mad);
		map.put("svc",R.drawable.zz_svc);
		map.put("pln",R.drawable.zz_pln);
		map.put("sgd",R.drawable.zz_sgd);
		map.put("syp",R.drawable.zz_syp);
		map.put("lbp",R.drawable.zz_lbp);
		map.put("ang",R.drawable.zz_ang);
		map.put("tnd",R.drawable.zz_tnd);
		map.put("xof",R.drawable.zz_xof);
		map.put("jod",R.drawable.zz_jod);
		map.put("idr",R.drawable.zz_idr);
		map.put("kes",R.drawable.zz_kes);
		map.put("sek",R.drawable.zz_sek);
		map.put("mdl",R.drawable.zz_mdl);
		map.put("qar",R.drawable.zz_qar);
		map.put("pkr",R.drawable.zz_pkr);
		map.put("ron",R.drawable.zz_ron);
		map.put("hnl",R.drawable.zz_hnl);
		map.put("vef",R.drawable.zz_vef);
		map.put("bhd",R.drawable.zz_bhd);
		map.put("npr",R.drawable.zz_npr);
		map.put("jmd",R.drawable.zz_jmd);
		map.put("ils",R.drawable.zz_ils);
		map.put("omr",R.drawable.zz_omr);
		map.put("nad",R.drawable.zz_nad);
		map.put("dzd",R.drawable.zz_dzd);
		map.put("isk",R.drawable.zz_isk);
		map.put("bdt",R.drawable.zz_bdt);
		map.put("bob",R.drawable.zz_bob);
		map.put("bnd",R.drawable.zz_bnd);
		map.put("dkk",R.drawable.zz_dkk);
		map.put("ars",R.drawable.zz_ars);
		map.put("nio",R.drawable.zz_nio);
		map.put("czk",R.drawable.zz_czk);
		map.put("fjd",R.drawable.zz_fjd);
		map.put("mvr",R.drawable.zz_mvr);
		map.put("sar",R.drawable.zz_sar);
		map.put("php",R.drawable.zz_php);
		map.put("chf",R.drawable.zz_chf);
		map.put("nok",R.drawable.zz_nok);
		map.put("ltl",R.drawable.zz_ltl);
		map.put("try",R.drawable.zz_try);
		map.put("sll",R.drawable.zz_sll);
		map.put("mkd",R.drawable.zz_mkd);
		map.put("bwp",R.drawable.zz_bwp);
		map.put("mxn",R.drawable.zz_mxn);
		map.put("pen",R.drawable.zz_pen);
		map.put("dop",R.drawable.zz_dop);
		map.put("nzd",R.drawable.zz_nzd);
		map.put("tzs",R.drawable.zz_tzs);
		map.put("zmk",R.drawable.zz_zmk);
		// "more" is not a currency code; it maps to more_wheel rather than to a zz_ flag drawable.
		map.put("more",R.drawable.more_wheel);
	}

}
