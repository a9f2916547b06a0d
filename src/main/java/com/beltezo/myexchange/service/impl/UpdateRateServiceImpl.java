/*
 * Keeps the table of rates between every ordered pair of favourite currencies, keyed by from and
 * to code. A full refresh reads the favourites in num order and requests all n×n pairs from a web
 * server in one call. It then writes the returned rates back in the same order. Adding a favourite
 * seeds its rows from the prestore rate table, and removing one deletes its rows. Each of these
 * multi-row writes runs in a single ServiceTransaction, and the favourites list sits in a static
 * field that each method reloads before use.
 */
package com.beltezo.myexchange.service.impl;

import android.util.Log;

import com.beltezo.myexchange.dao.UpdateRateDao;
import com.beltezo.myexchange.dao.impl.UpdateRateDaoImpl;
import com.beltezo.myexchange.model.CurrencyFavourite;
import com.beltezo.myexchange.model.UpdateRate;
import com.beltezo.myexchange.service.CurrencyFavouriteService;
import com.beltezo.myexchange.service.PrestoreRateService;
import com.beltezo.myexchange.service.ServiceTransaction;
import com.beltezo.myexchange.service.UpdateRateService;
import com.beltezo.myexchange.util.RateUpdatingUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UpdateRateServiceImpl implements UpdateRateService {
	private final static String TAG = "UpdateRateServiceImpl";
	
	private static UpdateRateService mUpdateRateService = null;
	
 	/**
 	 * Shared snapshot of the favourites in num order; it is overwritten at the start of each
 	 * method that reads it, so it reflects only the latest call.
 	 */
 	private static List<CurrencyFavourite> mCurrencyFavouriteList = null;
	
	private CurrencyFavouriteService mCurrencyFavouriteService = CurrencyFavouriteServiceImpl.getInstance();
	private PrestoreRateService mPrestoreRateService = PrestoreRateServiceImpl.getInstance();
	
	public static UpdateRateService getInstance() {
		if (mUpdateRateService == null) {
			mUpdateRateService = new UpdateRateServiceImpl();
		}
		return mUpdateRateService;
	}
	UpdateRateDao mUpdateRateDao = new UpdateRateDaoImpl();

	@Override
	public void insertOneUpdateRate(UpdateRate updateRate) {
		mUpdateRateDao.insertOne(updateRate);
	}

	@Override
	public void updateOneUpdateRate(UpdateRate updateRate) {
		mUpdateRateDao.updateOneUpdateRate(updateRate);
	}

	@Override
	public BigDecimal getRateFromUpdateRateTable(int updateCurrencyFrom,
			int updateCurrencyTo) {

		return mUpdateRateDao.getRateFromUpdateRateTable(updateCurrencyFrom,
				updateCurrencyTo);
	}

	@Override
	public boolean updateData2UpdateRateTable() {
		// Stays true even when the database update fails; only a null or empty web result makes it
		// false.
		boolean result = true;
		/*
		 * 将从网站获取的汇率数据的更新到汇率表
		 */
		mCurrencyFavouriteList = mCurrencyFavouriteService.sortCurrencyTable2ListByNum();
		
		List<BigDecimal> rateList = new ArrayList<BigDecimal>();
		
		//3 生成需要上网获取的币种数据
		Log.i(TAG, "将更新汇率表的数据进行更新");
		
		StringBuilder shortName = new StringBuilder();
		
		int currencyFavouriteListSize = mCurrencyFavouriteList.size();
		
		int count = 0;
		
		// Number of pairs requested; the comma goes after every pair but the last, so count
		// reaching this value marks the final pair.
		int lastLoopCount = currencyFavouriteListSize * currencyFavouriteListSize;
		
		for (int i = 0; i < currencyFavouriteListSize; i++) {
			
			CurrencyFavourite mCurrencyFavourite = mCurrencyFavouriteList.get(i);
			
			String shortName1 = mCurrencyFavourite.getShortName();
			
			for (int j = 0; j < currencyFavouriteListSize; j++) {

				CurrencyFavourite mCurrencyFavourite2 = mCurrencyFavouriteList.get(j);
				
				String shortName2 = mCurrencyFavourite2.getShortName();
				
				count ++;
				
				// Pairs are joined row by row: for short names X and Y the string is XX,XY,YX,YY,
				// which includes each currency paired with itself.
				shortName.append(shortName1).append(shortName2);
				
				if (count < lastLoopCount) {
					shortName.append(",");
				}
				
			}
		}
		
		String shortNameStr = shortName.toString();
		
		Log.i(TAG, "updateData2UpdateRateTable, currencyFavouriteListSize: "
				+ currencyFavouriteListSize
				+ ", shortNameStr: " + shortNameStr);
		
		// 4  将需要获取的汇率数据放到字符串当中		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("data", "currency"));
		params.add(new BasicNameValuePair("exchange", shortNameStr));

		String moneyServerUrl = "http://www.money-server.example/money/distribute-data";
		
		// The returned rates must follow the same row-by-row order as the request string, because
		// the write loop below consumes them by position.
		rateList = RateUpdatingUtil.getRateListFromWeb(moneyServerUrl, params);
		if (rateList != null && rateList.size() != 0) {
			Log.i(TAG, "updateData2UpdateRateTable, 准备更新数据库...");
			ServiceTransaction.beginTransaction();
			try {
				for (int i = 0; i < currencyFavouriteListSize; i++) {
					
					CurrencyFavourite mCurrencyFavourite1 = mCurrencyFavouriteList.get(i);
					int currencyFavouriteCode1 = mCurrencyFavourite1.getCode();
					String shortName1 = mCurrencyFavourite1.getShortName();
					
					for (int j = 0; j < currencyFavouriteListSize; j++) {
		
						CurrencyFavourite mCurrencyFavourite2 = mCurrencyFavouriteList.get(j);
						int currencyFavouriteCode2 = mCurrencyFavourite2.getCode();
						String shortName2 = mCurrencyFavourite2.getShortName();
						
						//取出汇率
						BigDecimal rate = rateList.remove(0);

						Log.i(TAG, shortName1 + "与" + shortName2
								+ "的汇率是：" + rate);
						
						UpdateRate updateRate = new UpdateRate(currencyFavouriteCode1, currencyFavouriteCode2, rate);
						
						// Calls update, not insert; addCurrencyRateInfo is the method that inserts
						// a row for each pair.
						mUpdateRateService.updateOneUpdateRate(updateRate);
					}
				}
				
				// 设置事务处理成功，不设置会自动回滚不提交
				ServiceTransaction.setTransactionSuccessful();

				Log.i(TAG, "updateData2UpdateRateTable, 更新数据库成功");
			} catch (Exception e) {

				Log.e(TAG, "updateData2UpdateRateTable, 更新数据库失败", e);

			} finally {
				// 处理完成
				ServiceTransaction.endTransaction();
			}
		} else {
			Log.e(TAG, "getRateListFromWeb return null or empty list");
			result = false;
		}
		return result;
	}

	@Override
	public void emptyDataFromPrestoreRateTable() {
		// Clears rows through the update-rate DAO's deleteData, not through the prestore rate DAO.
		mUpdateRateDao.deleteData();
		
	}

	/**
	 * 汇率表的数据转换为HashMap<string, BigDecimal>
	 */
	@Override
	public HashMap<String, BigDecimal> updateRateTable2Map() {
		return mUpdateRateDao.getAll2Map(); 
	}

	/**
	 * The new favourite gets num = current count + 1, so it goes last; it is inserted before the
	 * rate transaction, so a rollback keeps the favourite but drops its rates. Its self rate is
	 * added once, then the two rates with each earlier favourite.
	 */
	@Override
	public void addCurrencyRateInfo(CurrencyFavourite currencyFavourite) {
		

		mCurrencyFavouriteList = mCurrencyFavouriteService.sortCurrencyTable2ListByNum();
		
		// With three favourites already stored, the new one gets num 4.
		int currencyFavouriteNum = mCurrencyFavouriteList.size() + 1;

		currencyFavourite.setNum(currencyFavouriteNum);
		
		mCurrencyFavouriteService.insertOneCurrency(currencyFavourite);
		Log.i("AddAllActivity", "添加常用货币成功！");
		
		int currencyFavouriteCode = currencyFavourite.getCode();

		ServiceTransaction.beginTransaction();
		try {		
			// The self pair's rate is read from the prestore table like every other pair, not set
			// to a fixed value here.
			BigDecimal rate = mPrestoreRateService
					.getRateFromPrestoreRateTable(currencyFavouriteCode, currencyFavouriteCode);
			
			UpdateRate updateRate = new UpdateRate(currencyFavouriteCode, currencyFavouriteCode, rate);
			
			mUpdateRateService.insertOneUpdateRate(updateRate);
			
			// The list was read before the insert, so it excludes the new currency.
			for (int i = 0; i < mCurrencyFavouriteList.size(); i++) {
				
				
				int otherCurrencyFavouriteCode = mCurrencyFavouriteList.get(i).getCode();
				
				//添加两个相反的数据
				rate = mPrestoreRateService
						.getRateFromPrestoreRateTable(currencyFavouriteCode, otherCurrencyFavouriteCode);
				
				UpdateRate updateRate1 = new UpdateRate(currencyFavouriteCode, otherCurrencyFavouriteCode, rate);
				
				mUpdateRateService.insertOneUpdateRate(updateRate1);
				
				rate = mPrestoreRateService
						.getRateFromPrestoreRateTable(otherCurrencyFavouriteCode, currencyFavouriteCode);
				
				UpdateRate updateRate2 = new UpdateRate(otherCurrencyFavouriteCode, currencyFavouriteCode, rate);
				
				mUpdateRateService.insertOneUpdateRate(updateRate2);
			}
			// 设置事务处理成功，不设置会自动回滚不提交
			ServiceTransaction.setTransactionSuccessful();
			
		} catch (Exception e) {
			// Callers are not told of a failure; it is only logged and the method returns
			// normally.
			Log.e(getClass().getSimpleName(), e.getMessage(), e);
		} finally {
			// 处理完成
			ServiceTransaction.endTransaction();
		}
	}

	@Override
	public void removeOneUpdateRate(UpdateRate updateRate) {
		mUpdateRateDao.removeOne(updateRate);
	}

	
	@Override
	public void removeCurrencyRateInfo(CurrencyFavourite mCurrencyFavourite) {
		
		// Reloaded so the loop covers the favourites stored at call time; whether the one being
		// removed is among them depends on when the caller deletes it.
		mCurrencyFavouriteList = mCurrencyFavouriteService.sortCurrencyTable2ListByNum();
		
		int mCurrencyFavouriteCode = mCurrencyFavourite.getCode();

		ServiceTransaction.beginTransaction();
		try {		
			for (int i = 0; i < mCurrencyFavouriteList.size(); i++) {
				
				
				int mOtherCurrencyFavouriteCode = mCurrencyFavouriteList.get(i).getCode();
				
				// Rows are identified by the from/to codes alone, so these UpdateRate objects
				// carry no rate. The self pair is removed on every pass, so with no stored
				// favourites the loop never runs and no rows are removed.
				UpdateRate updateRate = new UpdateRate(mCurrencyFavouriteCode, mCurrencyFavouriteCode);
				
				mUpdateRateService.removeOneUpdateRate(updateRate);
				
				//删除两个相反的数据
				UpdateRate updateRate1 = new UpdateRate(mCurrencyFavouriteCode, mOtherCurrencyFavouriteCode);
				
				mUpdateRateService.removeOneUpdateRate(updateRate1);
				
				UpdateRate updateRate2 = new UpdateRate(mOtherCurrencyFavouriteCode, mCurrencyFavouriteCode);
				
				mUpdateRateService.removeOneUpdateRate(updateRate2);
			}
			// 设置事务处理成功，不设置会自动回滚不提交
			ServiceTransaction.setTransactionSuccessful();
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 处理完成
			ServiceTransaction.endTransaction();
		}
		
		
	}

	@Override
	public void removeCurrencyRateInfo(int code) {
		mCurrencyFavouriteList = mCurrencyFavouriteService.sortCurrencyTable2ListByNum();
		
		ServiceTransaction.beginTransaction();
		
		try {		
			for (int i = 0; i < mCurrencyFavouriteList.size(); i++) {
				
				
				int mOtherCurrencyFavouriteCode = mCurrencyFavouriteList.get(i).getCode();
				
				UpdateRate updateRate = new UpdateRate(code, code);
				
				mUpdateRateService.removeOneUpdateRate(updateRate);
				
				//删除两个相反的数据
				UpdateRate updateRate1 = new UpdateRate(code, mOtherCurrencyFavouriteCode);
				
				mUpdateRateService.removeOneUpdateRate(updateRate1);
				
				UpdateRate updateRate2 = new UpdateRate(mOtherCurrencyFavouriteCode, code);
				
				mUpdateRateService.removeOneUpdateRate(updateRate2);
			}
			// 设置事务处理成功，不设置会自动回滚不提交
			ServiceTransaction.setTransactionSuccessful();
			
		} catch (Exception e) {
			// Failures are printed and not rethrown, so the method returns normally either way.
			e.printStackTrace();
		} finally {
			// 处理完成
			ServiceTransaction.endTransaction();
		}
		
		
	}
}
