package com.beltezo.myexchange.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
	/**
	 * 空字符串
	 */
	public final static String empty="";
	/**
	 *null字符串 
	 */
	public final static String Null_String="null";
	/**
	 * 判断字符串是否为null，是否为空。空格字符串也被认为为空
	 * @param str
	 * @return
	 */
	public final static boolean isEmpty(String str){
		// Strings made only of spaces count as empty, as do null and "".
		if(str == null || str.trim().length() == 0){
			return true ;
		}
		return false;
	}
	
	/**
	 * 从对象获取String类型数据，并检测是否是null字符串，如果是转换为空字符串，并且去掉前后空格
	 * @param s
	 * @return
	 */
	public final static String getString(Object s){
		String nstr="";
		if(s instanceof String){
			nstr=(String)s;
		}
		else {
			// String.valueOf(null) gives "null", which the next check turns into "".
			nstr=String.valueOf(s);
		}
		if(isEmpty(nstr)){
			nstr="";
		} else if(nstr.equalsIgnoreCase(Null_String)){
			nstr="";
		} else {
			nstr=nstr.trim();
		}
		return nstr;
	}
	
	/**
	 *移除表名前缀
	 * @param columnName
	 * @return
	 */
	public final static String removeDBPrefix(String columnName){
		int len=columnName.indexOf(".");
		// A dot in the first place (len 0) is kept, so ".a" is returned unchanged.
		if(len>0){
			// 取得表示下标后的字符串
			columnName=columnName.substring(len+1);
		}
		return columnName;
	}
	/**
	 * 过滤单引号
	 * @param str
	 * @return
	 */
	public static String filterSQL(String str) {
		if (str != null) {
			Pattern p = Pattern.compile("'");
			Matcher m = p.matcher(str);
			// Each single quote is doubled, so "it's" becomes "it''s".
			str = m.replaceAll("''");
		}
		return str;
	}
	/**
	 * 过滤多余重复的连续字符串，防止由于过滤字符串时，引发自身的逻辑错误
	 * @param strSource
	 * @param strOne
	 * @return
	 */
	public static String filterTwoStr(String strSource,String strOne)
	{
		// strOne is matched as literal text, so characters like "." or "*" match only themselves.
		String strTwo=strOne+strOne;
		do
		{
			strSource=strSource.replace(strTwo, strOne);
		}
		while (strSource.indexOf(strTwo)!=-1);
		return strSource;
	}
	
}
