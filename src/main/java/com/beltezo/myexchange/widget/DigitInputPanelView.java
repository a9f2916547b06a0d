/*
 * Runs an on-screen keypad that edits, as an amount, the text of a button supplied through
 * setButton, and keeps a running sum or difference in BigDecimal. Digit, dot and backspace clicks
 * rewrite that text. Plus and minus fold the typed number into result using the operator pressed
 * before them, and equals applies the last pending operator. Flag fields shared by all handlers
 * record whether the display shows a result, whether a dot was typed and which operator is
 * pending. Each handler ends by calling notifyMainUI, and setButton must run before any click.
 */
package com.beltezo.myexchange.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.beltezo.myexchange.R;

import java.math.BigDecimal;

public class DigitInputPanelView extends LinearLayout {
    /**
     * Holds what inflate returns; with this view passed as the root, that is this panel itself.
     */
    View mDigitInputPanelView;

    private Button mSevenBtn;
    private Button mEightBtn;
    private Button mNineBtn;
    private Button mFourBtn;
    private Button mFiveBtn;
    private Button mSixBtn;
    private Button mOneBtn;
    private Button mTwoBtn;
    private Button mThreeBtn;
    private Button mZeroBtn;
    private Button mDotBtn;//小数点
    private Button mClearBtn;
    private Button mSubtractBtn;//减号
    private Button mAddBtn;//加号
    private Button mOkBtn;
    private Button mEqualBtn;// 等于

    private OnDigitPanelChangeListener mOnDigitPanelChangeListener; // 数字输入面板事件监听器

    private String currentText; // 当前显示的文本

    /**
     * Last digit button clicked; its label is the digit that gets appended.
     */
    private Button mDigitBtn;   // 点击的按钮
    /**
     * Supplied from outside through setButton. mAbstractMoneyBtn is the display every handler
     * reads and writes, while the other two only get their text size reset in clearNumOnBtn.
     */
    private Button mFirstMoneyBtn,mSecondMoneyBtn,mAbstractMoneyBtn;
    private BigDecimal inputValue;//输入的值
    /**
     * Running total of the chain; the first operator press overwrites it with the displayed
     * number.
     */
    private BigDecimal result=new BigDecimal("0"); //每次运算完的结果

    /**
     * 0 means the next operator press seeds result from the display; it becomes 1 after that
     * press, and equals, clearNumOnBtn and reSet set it back to 0.
     */
    private int subFlag=0; //第一次点击运算符的时候，赋值。
    private boolean isFirstDot=true; //是否是第一次点击小数点
    /**
     * False while the display shows a computed result, so the next digit or dot starts a new
     * number instead of appending to it.
     */
    private boolean isClear=true;
    private boolean isFirstOption=true; //第一次点击运算符
    /**
     * True once a digit has been typed since the last operator. Without it, pressing an operator
     * twice would apply the shown result to itself.
     */
    private boolean isNum=false;//是否点击数字。
    private boolean isEqual=false;//是否点击等于号
    /**
     * Pending operator for the next fold: true adds, false subtracts.
     */
    private boolean subOrAdd=false;//是加还是减。



    /**
     * Must be called before any click or clearNumOnBtn, because every handler dereferences these
     * fields.
     */
    public void setButton(Button  mAbstractMoneyBtn,Button mFirstMoneyBtn,Button mSecondMoneyBtn){
        this.mAbstractMoneyBtn=mAbstractMoneyBtn;
        this.mFirstMoneyBtn=mFirstMoneyBtn;
        this.mSecondMoneyBtn=mSecondMoneyBtn;

    }

    public DigitInputPanelView(Context context) {
        this(context, null);
    }

    /**
     * Inflates the keypad layout directly into this view, then init looks the buttons up inside
     * it.
     */
    public DigitInputPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mDigitInputPanelView = layoutInflater.inflate(R.layout.widget_digit_input_panel, this);
        init();
    }


    /**
     * Looks up every key and wires its handler. All ten digit keys share one listener class, which
     * reads the digit from the key's label.
     */
    public void init() {
        mSevenBtn = (Button) findViewById(R.id.seven_btn);
        mEightBtn = (Button) findViewById(R.id.eight_btn);
        mNineBtn = (Button) findViewById(R.id.nine_btn);

        mFourBtn = (Button) findViewById(R.id.four_btn);
        mFiveBtn = (Button) findViewById(R.id.five_btn);
        mSixBtn = (Button) findViewById(R.id.six_btn);

        mOneBtn = (Button) findViewById(R.id.one_btn);
        mTwoBtn = (Button) findViewById(R.id.two_btn);
        mThreeBtn = (Button) findViewById(R.id.three_btn);

        mClearBtn = (Button) findViewById(R.id.clear_btn);
        mZeroBtn = (Button) findViewById(R.id.zero_btn);
        mDotBtn = (Button) findViewById(R.id.dot_btn);

        mSubtractBtn = (Button) findViewById(R.id.subtract_btn);
        mAddBtn = (Button) findViewById(R.id.add_btn);
        mOkBtn = (Button) findViewById(R.id.ok_btn);
        mEqualBtn=(Button) findViewById(R.id.equal_btn);


        mSevenBtn.setOnClickListener(new OnClickListenerNumber());
        mEightBtn.setOnClickListener(new OnClickListenerNumber());
        mNineBtn.setOnClickListener(new OnClickListenerNumber());

        mFourBtn.setOnClickListener(new OnClickListenerNumber());
        mFiveBtn.setOnClickListener(new OnClickListenerNumber());
        mSixBtn.setOnClickListener(new OnClickListenerNumber());

        mOneBtn.setOnClickListener(new OnClickListenerNumber());
        mTwoBtn.setOnClickListener(new OnClickListenerNumber());
        mThreeBtn.setOnClickListener(new OnClickListenerNumber());

        mZeroBtn.setOnClickListener(new OnClickListenerNumber());

       //小数点处理事件
        mDotBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果显示的是运算结果，则从0重新开始
                if(!isClear) {

                    mAbstractMoneyBtn.setText("0");
                    isClear = true;
                }
                currentText=mAbstractMoneyBtn.getText().toString();
                //如果还没有小数点
                if (isFirstDot&&currentText.length()<9) {
                    mAbstractMoneyBtn.append(".");
                    isFirstDot = false;
                }
                notifyMainUI();
            }

        });
        //清除按钮
        mClearBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentText = mAbstractMoneyBtn.getText().toString();
                inputValue=new BigDecimal(currentText);//填输入的内容为BigDecimal
                int len = currentText.length();
                // If one character would remain, or a minus sign plus one digit such as "-5" or
                // "-0", the display resets to "0" instead of becoming empty or showing just "-".
                if(len==1||(currentText.startsWith("-")&&len==2)){
                    clearNumOnBtn();
                }else{
                    //如果删除的是小数点，则可以再次输入小数点。
                    if(currentText.substring(len-1).equals(".")){
                        isFirstDot=true;
                    }
                    currentText=currentText.substring(0,len-1);
                    mAbstractMoneyBtn.setText(currentText);
                }
                notifyMainUI();

            }
        });

        // A long press resets the whole panel, including the running result. It returns false, so
        // the long press is reported as not consumed.
        mClearBtn.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                clearNumOnBtn();
                return false;
            }
        });

        //减号
        mSubtractBtn .setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // While an operator is pending, the keypad shows equals in place of OK; equals
                // swaps them back.
                mOkBtn.setVisibility(View.GONE);
                mEqualBtn.setVisibility(View.VISIBLE);

                // On the first operator of a chain, the displayed number becomes result unchanged,
                // so "10 -" leaves result at 10.
                if(isFirstOption) {
                    if(subFlag==0) {
                        currentText = mAbstractMoneyBtn.getText().toString();
                        result=new BigDecimal(currentText);
                        isFirstOption=false;
                        subFlag++;
                    }else {
                        currentText = mAbstractMoneyBtn.getText().toString();
                        inputValue=new BigDecimal(currentText);
                        result = result.subtract(inputValue);
                        isFirstOption = false;
                    }

                }else {
                    //如果不是第一次点击运算符，则按上一个运算符计算。
                    currentText = mAbstractMoneyBtn.getText().toString();
                    inputValue=new BigDecimal(currentText);
                    mAbstractMoneyBtn.setText("");
                    if(!isEqual&&subOrAdd&&isNum) {
                        result = result.add(inputValue);
                    }else if(!isEqual&&!subOrAdd&&isNum){
                        result = result.subtract(inputValue);
                    }

                }
                // The display now shows the running result. Clearing isClear makes the next digit
                // replace it.
                mAbstractMoneyBtn.setText(""+String.valueOf(result));
                isClear=false;
                isEqual=false;
                isNum=false;
                // Marks subtraction as pending for the next number. The plus handler sets true
                // instead, and the two handlers are otherwise identical.
                subOrAdd=false;//是减法
                isFirstDot=true;
                notifyMainUI();
            }


        });

        //加号
        mAddBtn .setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                mOkBtn.setVisibility(View.GONE);
                mEqualBtn.setVisibility(View.VISIBLE);

                // Same flow as the minus handler. For example, "10 - 3 +" folds the 3 by
                // subtracting, shows 7 and leaves addition pending.
                if (isFirstOption) {
                    if (subFlag == 0) {
                        currentText = mAbstractMoneyBtn.getText().toString();
                        result = new BigDecimal(currentText);
                        isFirstOption = false;
                        subFlag++;
                    } else {
                        currentText = mAbstractMoneyBtn.getText().toString();
                        inputValue = new BigDecimal(currentText);
                        result = result.add(inputValue);
                        isFirstOption = false;
                    }

                } else {
                    //如果不是第一次点击运算符，则按上一个运算符计算。
                    currentText = mAbstractMoneyBtn.getText().toString();
                    inputValue = new BigDecimal(currentText);
                    mAbstractMoneyBtn.setText("");
                    if (!isEqual && subOrAdd && isNum) {
                        result = result.add(inputValue);
                    } else if (!isEqual && !subOrAdd && isNum) {
                        result = result.subtract(inputValue);
                    }
                }
                mAbstractMoneyBtn.setText(""+String.valueOf(result));
                isClear=false;
                isEqual=false;
                isNum=false;
                subOrAdd=true;
                isFirstDot=true;
                notifyMainUI();

            }
        });

        //等于号
        mEqualBtn .setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentText = mAbstractMoneyBtn.getText().toString();
                mEqualBtn.setVisibility(View.GONE);
                mOkBtn.setVisibility(View.VISIBLE);
                // Applies the pending operator to the typed number. For example, "10 + 5 =" shows
                // 15. If no digit followed the operator, as in "10 + =", result is shown as it
                // stands.
                if(subOrAdd&&isNum){
                    inputValue=new BigDecimal(currentText);
                    mAbstractMoneyBtn.setText("");
                    result=result.add(inputValue);

                }else if(!subOrAdd&&isNum){
                    inputValue=new BigDecimal(currentText);
                    mAbstractMoneyBtn.setText("");
                    result=result.subtract(inputValue);

                }else if(!isNum){

                }
                mAbstractMoneyBtn.setText(""+String.valueOf(result));
                isClear=false;
                isEqual=true;
                isFirstDot=true;
                // Ends the chain: the next operator reseeds result from the displayed total, so
                // "15" then "+ 2 =" continues from 15.
                isFirstOption=true;
                subFlag=0;
                notifyMainUI();
            }
        });



    }



    //点击了数字按钮。
    class  OnClickListenerNumber implements OnClickListener{

        @Override
        public void onClick(View v) {
            mDigitBtn = (Button) v;
            String strDigit = mDigitBtn.getText().toString();
            // The first digit after a result clears the display, so the new number starts fresh.
            if(!isClear) {
                mAbstractMoneyBtn.setText("");
                isClear = true;
            }
            currentText = mAbstractMoneyBtn.getText().toString();

            // A lone "0" is replaced rather than kept as a leading zero, so "0" then 5 gives "5",
            // while "0." then 5 gives "0.5".
            if (currentText.equals("0")) {
                mAbstractMoneyBtn.setText(strDigit);//直接设置下面主题文字
            } else {
                // Caps the text at 10 characters; further digits are ignored but still count as
                // typed for isNum.
                if(currentText.length()<10) {
                    Log.i("MainActivity", "strDigit:" + strDigit);
                    mAbstractMoneyBtn.append(strDigit);//追加一个数字
                }
            }
            isNum=true;
            notifyMainUI();//主要刷新界面
        }

    }

    public void setOnDigitPanelChangeListener(OnDigitPanelChangeListener onDigitPanelChangeListener) {
        mOnDigitPanelChangeListener = onDigitPanelChangeListener;
    }

    /**
     * Full reset: display "0", result 0 and a fresh chain. It also sets the text size of the two
     * other supplied buttons to 30.
     */
    public void clearNumOnBtn() { //清除
        mAbstractMoneyBtn.setText("0");
        mFirstMoneyBtn.setTextSize(30);
        mSecondMoneyBtn.setTextSize(30);
        isClear=true;
        isFirstDot=true;
        isFirstOption=true;
        subFlag=0;
        result=new BigDecimal("0");
        notifyMainUI();
    }

    /**
     * The listener gets no arguments, so it must read the display button itself to see what
     * changed. With no listener set, nothing happens.
     */
    public void notifyMainUI() { // 通知主界面
        if (mOnDigitPanelChangeListener != null) {
            mOnDigitPanelChangeListener.OnDigitPanelChange();
        }
    }


    // 数字输入面板主界面交互事件类

    public interface OnDigitPanelChangeListener {
        public void OnDigitPanelChange();
    }

    /**
     * Starts a new chain without touching the display or result. Because subFlag is 0 and
     * isFirstOption is true, the next operator overwrites result from the display anyway.
     */
    public void reSet(){
        subFlag=0;
        isFirstDot=true;
        isClear=true;
        isFirstOption=true;
    }




}
