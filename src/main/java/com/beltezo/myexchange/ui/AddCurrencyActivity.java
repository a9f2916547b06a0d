/*
 * Lists every currency and checks the ones already in the favourites table. Tapping a row adds it
 * to or removes it from favourites. The check mark and list change at once on the UI thread; the
 * database work then runs on UpdateDBTask behind a modal spinner. A removal also renumbers the
 * remaining favourites and shifts the stored wheel positions so they still point at the same
 * entries. DataLoadTask fills both lists in the background before the adapter is built.
 */
package com.beltezo.myexchange.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.beltezo.myexchange.R;
import com.beltezo.myexchange.adapter.AddListAdapter;
import com.beltezo.myexchange.model.Currency;
import com.beltezo.myexchange.model.CurrencyFavourite;
import com.beltezo.myexchange.service.CurrencyFavouriteService;
import com.beltezo.myexchange.service.CurrencyService;
import com.beltezo.myexchange.service.UpdateRateService;
import com.beltezo.myexchange.service.impl.CurrencyFavouriteServiceImpl;
import com.beltezo.myexchange.service.impl.CurrencyServiceImpl;
import com.beltezo.myexchange.service.impl.UpdateRateServiceImpl;
import com.beltezo.myexchange.ui.base.BaseActivity;
import com.beltezo.myexchange.util.MyExchangePerfencesUtil;

import java.util.List;

/**
 * 汇率软件，添加定制货币
 */
public class AddCurrencyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	private Context mContext;
	
	private ListView mListAddAllCurrencyLv;
	private Button mAddAllToSetBtn;
	
	private AddListAdapter mAdapter;
	
	private CurrencyService mCurrencyService = CurrencyServiceImpl.getInstance();
	private CurrencyFavouriteService mCurrencyFavouriteService = CurrencyFavouriteServiceImpl.getInstance();
	private UpdateRateService mUpdateRateService = UpdateRateServiceImpl.getInstance();
	
	/**
	 * Both lists are filled by DataLoadTask. mCurrencyFavouriteList is replaced again after every
	 * add or remove.
	 */
	private List<Currency> mCurrencyList;
	private List<CurrencyFavourite> mCurrencyFavouriteList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = AddCurrencyActivity.this;
		
		setContentView(R.layout.add_currency_activity);
		
		mAddAllToSetBtn = (Button) findViewById(R.id.add_all_to_set_btn);
		mListAddAllCurrencyLv = (ListView) findViewById(R.id.list_add_all_currency_lv);
		
		mAddAllToSetBtn.setOnClickListener(this);
		mListAddAllCurrencyLv.setOnItemClickListener(this);
		
		DataLoadTask mDataLoadTask = new DataLoadTask();
		mDataLoadTask.execute("");
	}
	
	public void onClick(View v) {
		
		switch(v.getId()) {
		case R.id.add_all_to_set_btn:
			// Returns the launching intent unchanged with RESULT_OK; each change has already been
			// saved when its row was tapped.
			Intent intent = getIntent();
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}
	
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		final Currency currency = mCurrencyList.get(position);
		// 常用货币中的序号（从1开始），不是它在全部货币列表中的位置
		final int currencyNum = currency.isCheck() ? mCurrencyFavouriteService.getCurrencyFavouriteByCode(currency.getCode()).getNum() : 0;
		// The check mark flips and the list redraws immediately; the matching database change
		// follows on UpdateDBTask.
		if(currency.isCheck() == false) {		// 没被选中
			currency.setCheck(true);		// 设为选中状态
			mAdapter.notifyDataSetChanged();
			
			// 更新数据库(code是非负自然数)
			Runnable runnable = new Runnable() {
				public void run() {
					addFavouriteCurrency(currency);				// 增数据库
				}
			};
			updateDB(runnable);
		} else {								// 被选中
			// The size check uses the favourite list as last reloaded. When only one favourite is
			// left, unchecking is refused and the mark stays.
			if(mCurrencyFavouriteList.size() > 1) {		// 常用货币个数至少为1
				currency.setCheck(false);		// 撤销选中状态
				mAdapter.notifyDataSetChanged();
				
				// 更新数据库(code是非负自然数)
				Runnable runnable = new Runnable() {
					public void run() {
						removeFavouriteCurrency(currency,currencyNum);		// 删数据库
					}
				};
				updateDB(runnable);
			} else {
				// 打印消息
				Toast.makeText(this, "至少要有一个国家", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	private void updateDB(Runnable runnable) {
		new UpdateDBTask().execute(runnable);
	}
	
	/**
	 * 添加一个定制货币
	 */
	private void addFavouriteCurrency(Currency currency) {
		// Copies the shared fields, num included, from the currency row into a new favourite. It
		// then reloads the favourite list sorted by num.
		CurrencyFavourite currencyFavourite = new CurrencyFavourite();
		
		// 以下是common的字段
		currencyFavourite.setId(currency.getId());
		currencyFavourite.setCode(currency.getCode());
		currencyFavourite.setShortName(currency.getShortName());
		currencyFavourite.setName(currency.getName());
		currencyFavourite.setFlag(currency.getFlag());
		currencyFavourite.setNum(currency.getNum());
		
		// 更新表
		mUpdateRateService.addCurrencyRateInfo(currencyFavourite);
		
		// 重新new一个对象存着
		mCurrencyFavouriteList = mCurrencyFavouriteService.sortCurrencyTable2ListByNum();
	}
	/**
	 * 去掉一个定制货币
	 * @param currency 待去掉的货币
	 * @param currencyNum 该货币在常用货币列表中的序号（从1开始）
	 */
	private void removeFavouriteCurrency(Currency currency,int currencyNum) {
		// The steps run in this order: delete the code from both tables, reload the list, renumber
		// the remaining favourites from it, then shift the stored wheel positions.
		int currencyCode = currency.getCode();
		// 删除表
		mCurrencyFavouriteService.removeOneByCode(currencyCode);
		mUpdateRateService.removeCurrencyRateInfo(currencyCode);
		
		// 重新new一个对象存着
		mCurrencyFavouriteList = mCurrencyFavouriteService.sortCurrencyTable2ListByNum();
		
		//更新定制货币的Num
		mCurrencyFavouriteService.updateCurrencyFavouriteNum(mCurrencyFavouriteList);
		
		//改变wheel当前Item值
		changeWheelCurrentItem(currencyNum);
	}
	
	/**
	 * Stored wheel items are 0-based and currencyNum is 1-based, so item+1 is compared with it. A
	 * wheel at or after the removed entry moves back one, unless it is already 0. Example:
	 * removing num 2 with wheel items 3 and 0 gives 2 and 0, and a wheel on item 1 (num 2) moves
	 * to item 0.
	 */
	public void changeWheelCurrentItem(int currencyNum) {
		int WheelCurrentItem1 = MyExchangePerfencesUtil.getInt(MyExchangePerfencesUtil.KEY_WHEEL_CURRENT_ITEM1);
		int WheelCurrentItem2 = MyExchangePerfencesUtil.getInt(MyExchangePerfencesUtil.KEY_WHEEL_CURRENT_ITEM2);
		
		int WheelCurrentNum1 = WheelCurrentItem1 + 1;
		int WheelCurrentNum2 = WheelCurrentItem2 + 1;
		
		if(WheelCurrentNum1 >= currencyNum && WheelCurrentItem1 > 0) {
			WheelCurrentItem1 = WheelCurrentItem1 - 1;
			MyExchangePerfencesUtil.putIntValue(MyExchangePerfencesUtil.KEY_WHEEL_CURRENT_ITEM1, WheelCurrentItem1);
		}
		if(WheelCurrentNum2 >= currencyNum && WheelCurrentItem2 > 0) {
			WheelCurrentItem2 = WheelCurrentItem2 - 1;
			MyExchangePerfencesUtil.putIntValue(MyExchangePerfencesUtil.KEY_WHEEL_CURRENT_ITEM2, WheelCurrentItem2);
		}
	}
	
	/**
	 * 使checked状态的数据与store里的数据对应，使之变成选中框
	 */
	private void setCurrencyChecked() {
		// This relies on the currency with code c sitting at index c-1 of mCurrencyList. A code
		// outside 1..size throws IndexOutOfBoundsException.
		List<CurrencyFavourite> favouriteList = mCurrencyFavouriteList;
		List<Currency> currency = mCurrencyList;
		
		int size = favouriteList.size();
		for(int i = 0; i < size; ++i) {
			int currencyCode = favouriteList.get(i).getCode();
			currency.get(currencyCode - 1).setCheck(true);
		}
	}
	
	private class DataLoadTask extends AsyncTask<String, Integer, Long> {

		/**
		 * Runs both queries and sets the check marks off the UI thread; the adapter is built only
		 * in onPostExecute.
		 */
		@Override
		protected Long doInBackground(String... params) {
			// 获取数据
			mCurrencyList = mCurrencyService.sortCurrencyTable2ListByNum();//现在Currency表中存有的是所有常用货币
			mCurrencyFavouriteList = mCurrencyFavouriteService.sortCurrencyTable2ListByNum();//现在CurrencyFavourite中存有的是所有已经添加了的常用货币
			setCurrencyChecked();		// 勾出选中的项
			return null;
		}

		@Override
		protected void onPostExecute(Long result) {
			// The adapter wraps the same Currency objects, so setCheck calls in onItemClick appear
			// after notifyDataSetChanged.
			mAdapter = new AddListAdapter(AddCurrencyActivity.this, mCurrencyList);
			mListAddAllCurrencyLv.setAdapter(mAdapter);
		}
		
	}
	
	private class UpdateDBTask extends AsyncTask<Runnable, Void, Void> {
		private ProgressDialog mProgressDialog;
		
		protected void onPreExecute() {
			// The spinner cannot be cancelled, so it blocks further taps until the database change
			// finishes.
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setTitle("提示");
			mProgressDialog.setMessage("正在保存，请稍后...");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Runnable... params) {
			// Only the first Runnable runs; updateDB always passes exactly one.
			Runnable runnable = params[0];
			runnable.run();
			return null;
		}

		protected void onPostExecute(Void result) {
			// Dismisses only while the dialog is still showing and the activity is not finishing;
			// the reference is cleared either way.
			if(mProgressDialog != null && mProgressDialog.isShowing() && !isFinishing()) {
				mProgressDialog.dismiss();
			}
			mProgressDialog = null;
		}
	}
}
