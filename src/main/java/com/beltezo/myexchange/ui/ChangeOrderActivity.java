/*
 * Shows the user's favourite currencies in a draggable list and lets a long press delete one of
 * them. onCreate wires the back button and starts DataLoadTask, which reads the list from the
 * service off the main thread and then, on the UI thread, builds the adapter and the long-click
 * listener. A long press stores a 1-based number in mCurrencyNum, which buildDialog reads.
 * Confirming the dialog deletes that currency from the database, its rate info and the adapter,
 * renumbers the remaining rows, then shifts the saved wheel positions.
 */
package com.beltezo.myexchange.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.beltezo.myexchange.R;
import com.beltezo.myexchange.adapter.DragListAdapter;
import com.beltezo.myexchange.model.CurrencyFavourite;
import com.beltezo.myexchange.service.CurrencyFavouriteService;
import com.beltezo.myexchange.service.UpdateRateService;
import com.beltezo.myexchange.service.impl.CurrencyFavouriteServiceImpl;
import com.beltezo.myexchange.service.impl.UpdateRateServiceImpl;
import com.beltezo.myexchange.ui.base.BaseActivity;
import com.beltezo.myexchange.util.LogTool;
import com.beltezo.myexchange.util.MyExchangePerfencesUtil;
import com.beltezo.myexchange.widget.DragListView;

import java.util.List;

/**
 * 更改用户常用币种顺序的界面，以拖动的方式，也可以对删除操作
 */
public class ChangeOrderActivity extends BaseActivity {

	private CurrencyFavouriteService currencyFavouriteSer = CurrencyFavouriteServiceImpl
			.getInstance();
	private UpdateRateService updateRateSer = UpdateRateServiceImpl
			.getInstance();
	private LogTool mLogTool = new LogTool("MainActivity");

	private DragListView mListChangeOrderCurrencyDlv;
	private Button mChangeOrderToSetBtn;
	/**
	 * 1-based position of the last long-pressed row (list position plus one), shared by the
	 * long-click handler and both dialog listeners; it stays 0 until the first long press.
	 */
	private int mCurrencyNum;

	/**
	 * Written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards on the
	 * UI thread.
	 */
	private List<CurrencyFavourite> mCurrencyFavouriteList;
	/**
	 * Null until onPostExecute; the long-click listener is also set there, so no delete dialog can
	 * open before the adapter exists.
	 */
	private DragListAdapter listAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.change_order_activity);

		mChangeOrderToSetBtn = (Button) findViewById(R.id.change_order_to_set_btn);
		mListChangeOrderCurrencyDlv = (DragListView) findViewById(R.id.list_change_order_currency_dlv);

		// 返回按钮带回启动时的intent，回到设置界面
		final Intent intent = getIntent();
		// Returns the launching intent unchanged with RESULT_OK, so the caller gets back its own
		// extras.
		mChangeOrderToSetBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		// 进入页面的数据加载和控件显示（异步执行），当中数据库读取的列表应有币种顺序排序
		DataLoadTask mDataLoadTask = new DataLoadTask();
		// The string argument is ignored by doInBackground.
		mDataLoadTask.execute("");

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The id is not read here. The dialog is built from the current mCurrencyNum, which the
		// long-click handler sets just before calling showDialog, after removing the dialog
		// kept for that id, whose row may now hold another currency.
		return buildDialog(ChangeOrderActivity.this);
	}

	/**
	 * 根据所点击的币种进行编辑，对话框显示该币种名字，点击确定则删除
	 * 
	 * @param mContext
	 *            MyExchange当前上下文
	 */
	private Dialog buildDialog(Context mContext) {

		// 先得到相应币种的名字
		CurrencyFavourite mCurrencyFavourite = currencyFavouriteSer
				.getCurrencyFavouriteByNum(mCurrencyNum);
		// The title is fixed when the dialog is built, which is why the dialog kept for this id is
		// removed before each showDialog.
		String mCurrencyName = mCurrencyFavourite.getName();

		// 以alertDialog展现
		AlertDialog.Builder bulider = new AlertDialog.Builder(mContext);
		bulider.setIcon(R.drawable.icon);
		bulider.setTitle("是否删除" + mCurrencyName + "？");
		bulider.setPositiveButton(R.string.alert_dialog_ok,
				new DialogInterface.OnClickListener() {

					// The favourite is read again before removeOneCurrency, so its name and the
					// object passed to removeCurrencyRateInfo are still available after the
					// database row is gone.
					public void onClick(DialogInterface dialog, int which) {
						// 删除的操作
						CurrencyFavourite mCurrencyFavourite = currencyFavouriteSer
								.getCurrencyFavouriteByNum(mCurrencyNum);
						// 在数据库删掉该常用币种
						currencyFavouriteSer.removeOneCurrency(mCurrencyNum);
						String mCurrencyName = mCurrencyFavourite.getName();
						mLogTool.log("ChangeOrderActivity", "删除" + mCurrencyName
								+ "成功！");
						// 删除该币种的汇率信息和列表中的数据
						updateRateSer.removeCurrencyRateInfo(mCurrencyFavourite);
						// Adapter indexes are 0-based, so currency number 3 is item 2.
						CurrencyFavourite dragItem = listAdapter
								.getItem(mCurrencyNum - 1);
						// Removing the row from the adapter before the renumbering call means the
						// stored numbers are rebuilt from the shortened list.
						listAdapter.remove(dragItem);

						// 将数据库中的currency_num重新更新
						currencyFavouriteSer.updateCurrencyFavouriteNum(listAdapter);

						Toast.makeText(ChangeOrderActivity.this,
								"删除" + mCurrencyName + "成功！", Toast.LENGTH_SHORT)
								.show();
						// 判断是否改变底部滚轮的当前币种
						changeWheelCurrentItem(mCurrencyNum);
					}
				});
		bulider.setNegativeButton(R.string.alert_dialog_cancel,
				new DialogInterface.OnClickListener() {

					// Cancelling only shows a toast; the database, the list and the wheel
					// positions are left as they were.
					public void onClick(DialogInterface dialog, int which) {

						Toast.makeText(ChangeOrderActivity.this,
								"已取消删除该常用货币！", Toast.LENGTH_SHORT).show();
					}
				});
		return bulider.create();
	}

	/**
	 * 修改底部滚轮滚到的当前位置
	 * ，根据删除后的币种数量的情况，判断左右两边滚轮适配器币种数目是否变化
	 * 
	 * @param mCurrencyNum
	 *            将删除的币种位置
	 */
	public void changeWheelCurrentItem(int mCurrencyNum) {

		int WheelCurrentItem1 = MyExchangePerfencesUtil
				.getInt(MyExchangePerfencesUtil.KEY_WHEEL_CURRENT_ITEM1);
		int WheelCurrentItem2 = MyExchangePerfencesUtil
				.getInt(MyExchangePerfencesUtil.KEY_WHEEL_CURRENT_ITEM2);
		// Wheel items are stored as 0-based indexes; adding one makes them comparable with the
		// 1-based currency number.
		int WheelCurrentNum1 = WheelCurrentItem1 + 1;
		int WheelCurrentNum2 = WheelCurrentItem2 + 1;
		// Any wheel at or after the deleted currency moves back by one. For example, deleting num
		// 3 turns item 4 (num 5) into item 3, and item 2 (num 3, the deleted one) into item 1.
		// Items before the deleted one are left alone, and item 0 stays on the new first.
		if (WheelCurrentNum1 >= mCurrencyNum && WheelCurrentItem1 > 0) {
			WheelCurrentItem1--;
			MyExchangePerfencesUtil.putIntValue(
					MyExchangePerfencesUtil.KEY_WHEEL_CURRENT_ITEM1,
					WheelCurrentItem1);
		}
		if (WheelCurrentNum2 >= mCurrencyNum && WheelCurrentItem2 > 0) {
			WheelCurrentItem2--;
			MyExchangePerfencesUtil.putIntValue(
					MyExchangePerfencesUtil.KEY_WHEEL_CURRENT_ITEM2,
					WheelCurrentItem2);
		}
	}

	/**
	 * 加载数据库数据和设置相应的显示的异步线程
	 */
	private class DataLoadTask extends AsyncTask<String, Integer, Long> {

		@Override
		protected Long doInBackground(String... params) {
			// 按num排序提取币种列表
			mCurrencyFavouriteList = currencyFavouriteSer
					.sortCurrencyTable2ListByNum();
			// The result is not used by onPostExecute.
			return null;
		}

		@Override
		protected void onPostExecute(Long result) {
			listAdapter = new DragListAdapter(ChangeOrderActivity.this,
					mCurrencyFavouriteList);
			mListChangeOrderCurrencyDlv.setAdapter(listAdapter);
			mListChangeOrderCurrencyDlv
					.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

						@Override
						public boolean onItemLongClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Position 0 becomes currency number 1, the same number used as the
							// dialog id below.
							mCurrencyNum = position + 1;
							removeDialog(mCurrencyNum);
							showDialog(mCurrencyNum);
							return false;
						}
					});
		}

	}

}
