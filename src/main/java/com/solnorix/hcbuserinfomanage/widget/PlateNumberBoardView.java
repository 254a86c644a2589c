/*
 * Draws an on-screen plate-number keyboard as a 6-by-6 grid of red cells and builds the typed
 * string itself. setSource turns a string array into buttons, init lays each button into its cell
 * from the measured size, onDraw paints the cells, labels and grid lines, and dispatchTouchEvent
 * edits the internal word and passes it to the listener. The board starts with the region array
 * and can switch to the letter array; an attached TextView's watcher makes that switch, showing
 * regions while the text is empty and letters once it has content. Until onMeasure has run, every
 * button rect is empty, so touches hit nothing.
 */
package com.solnorix.hcbuserinfomanage.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.solnorix.admin.commons.callback.SimpleTextWatcher;
import com.solnorix.hcbuserinfomanage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 车牌号自定义键盘
 */
public final class PlateNumberBoardView extends View {

    /**
     * Filled with the display size on every measure pass.
     */
    private Point mSize;
    private Context mContext;
    private Paint mDigitalPaint, mBtPaint;
    private int mItemWidth, mItemHeight;
    private static final int ROW_COUNT = 6;
    private static final int COLUMN_COUNT = 6;

    /**
     * Button index 5 is the last cell of the first row and acts as delete; CLEAR_POSITION is 5 + 6
     * = 11, the last cell of the second row, whatever labels the source arrays put in those cells.
     */
    private static final int DELETE_POSITION = 5;
    private static final int CLEAR_POSITION = DELETE_POSITION + COLUMN_COUNT;

    /**
     * Label size in sp, converted to pixels by getTextSize in init.
     */
    private static int sTextSize = 22;
    private Paint mSeperatorPaint;
    /**
     * Index of the button under a pressed finger, drawn in the highlight colour; -1 when nothing
     * is pressed.
     */
    private int mPosition = -1;
    /**
     * Typed text is kept here rather than read back from the TextView, so changes made directly to
     * the TextView are not seen by the next key press.
     */
    private String mWord = "";
    private List<SecurityButton> mListButton = null;

    private OnKeyBoardClickedListener mKeyListener;

    public TextView mPlateNumEditText;

    /**
     * True while the region array is loaded; drawRegionBoard and drawLetterBoard use it to skip
     * reloading the set already shown.
     */
    public boolean isRegionBoard = false;

    // 键盘绘制尺寸系数
    private static final float PROPORTION_UNIT = 0.43f;

    // 车牌号长度控制
    private int mPlateNumberLength = 7;

    public void setPlateNumberLength(int plateNumberLength) {
        this.mPlateNumberLength = plateNumberLength;
    }

    public PlateNumberBoardView(Context context) {
        this(context, null);
    }

    public PlateNumberBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mSize = new Point();
        // isRegionBoard starts false, so this loads the region array and runs init; the view has
        // no size yet, so every rect is empty until onMeasure runs init again.
        drawRegionBoard();
    }

    protected void init() {
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 400, 0.0f);
        animation.setDuration(300);
        // Cell sizes use integer division, so remainder pixels stay unused at the right and
        // bottom: a 1080 px width gives exact 180 px columns, while an 825 px height gives 137 px
        // rows with 3 px left over.
        mItemHeight = getMeasuredHeight() / ROW_COUNT;
        mItemWidth = getMeasuredWidth() / COLUMN_COUNT;

        mSeperatorPaint = new Paint();
        mSeperatorPaint.setColor(Color.rgb(240, 90, 90));
        mSeperatorPaint.setAntiAlias(true);
        mSeperatorPaint.setStrokeWidth(3);

        mDigitalPaint = new Paint();
        mDigitalPaint.setColor(Color.rgb(255, 255, 255));
        mDigitalPaint.setAntiAlias(true);
        mDigitalPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mDigitalPaint.setTextSize(getTextSize(mContext, sTextSize));

        mBtPaint = new Paint();
        mBtPaint.setColor(Color.rgb(255, 0, 0));
        mBtPaint.setAntiAlias(true);

        // Buttons fill the grid row by row: index 13 gives row 13 / 6 = 2 and column 13 % 6 = 1,
        // so its rect starts one cell width across and two cell heights down. Only as many cells
        // as there are source strings get buttons.
        for (int i = 0; i < mListButton.size(); i++) {
            int row = i / COLUMN_COUNT;
            int column = i % COLUMN_COUNT;
            int startX = column * mItemWidth;
            int startY = row * mItemHeight;

            Rect rect = new Rect(startX, startY, startX + mItemWidth, startY + mItemHeight);

            SecurityButton tmp = mListButton.get(i);
            tmp.mRect = rect;
            tmp.mValue = mListButton.get(i).getValue();
        }
    }

    public void setSource(String... source) {
        List<String> values = new ArrayList<String>();
        // Replaces the whole button list; the new buttons have no rect until init runs, which is
        // why both draw methods call init right after.
        mListButton = new ArrayList<SecurityButton>();

        int length = source.length;
        for (int i = 0; i < length; i++) {
            values.add("" + source[i]);
        }

        for (int i = 0; i < source.length; i++) {
            SecurityButton tmp = new SecurityButton();
            tmp.setValue(values.get(i));
            mListButton.add(tmp);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        // Width is the full display width and height 43% of the display height, both forced
        // EXACTLY whatever the parent offers; a 1080 x 1920 display yields 1080 x 825, since 1920
        // x 0.43 = 825.6 is truncated.
        wm.getDefaultDisplay().getSize(mSize);

        int widthSize = mSize.x;
        int heightSize = (int) (mSize.y * PROPORTION_UNIT);

        int widthSpecMode = MeasureSpec.EXACTLY;
        int heightSpecMode = MeasureSpec.EXACTLY;
        int widthSpec = MeasureSpec.makeMeasureSpec(widthSize, widthSpecMode);
        int heightSpec = MeasureSpec.makeMeasureSpec(heightSize, heightSpecMode);
        super.onMeasure(widthSpec, heightSpec);

        // Recomputes the paints and button rects from the size just measured.
        init();
    }

    /**
     * 将键盘变为字母键盘
     */
    public void drawLetterBoard() {
        if (isRegionBoard) {
            invalidate();
            // Switches only while the region set is showing; the invalidate queues a redraw that
            // will use the new buttons.
            setSource(getResources().getStringArray(R.array.letterArray));
            init();
            isRegionBoard = false;
        }
    }

    /**
     * 将键盘变为地区键盘
     */
    public void drawRegionBoard() {
        if (!isRegionBoard) {
            invalidate();
            setSource(getResources().getStringArray(R.array.regionArray));
            init();
            isRegionBoard = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        for (int i = 0; i < mListButton.size(); i++) {
            // The pressed button gets the yellow fill, every other button the red fill.
            if (mPosition == i) {
                mBtPaint.setColor(Color.rgb(255, 217, 102));
            } else {
                mBtPaint.setColor(Color.rgb(210, 32, 32));
            }

            SecurityButton button = mListButton.get(i);
            button.drawButtonSelf(canvas, mBtPaint);
            button.drawTextSelf(canvas, mDigitalPaint);
        }

        // ROW_COUNT + 1 horizontal and COLUMN_COUNT + 1 vertical lines outline all 36 cells,
        // including cells without a button.
        for (int i = 0; i <= ROW_COUNT; i++) {
            canvas.drawLine(0, mItemHeight * i, width, mItemHeight * i, mSeperatorPaint);
            for (int j = 0; j <= COLUMN_COUNT; j++) {
                canvas.drawLine(mItemWidth * j, 0, mItemWidth * j, height, mSeperatorPaint);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event is consumed by returning true, so none reaches other handlers; only
        // ACTION_DOWN and ACTION_UP are acted on.
        Point point = new Point((int) event.getX(), (int) event.getY());
        for (int i = 0; i < mListButton.size(); i++) {
            SecurityButton securityButton = mListButton.get(i);
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // Lifting a finger clears the highlight and acts on the button under the
                    // release point, which may differ from the one pressed.
                    mPosition = -1;
                    this.postInvalidate();
                    if (securityButton.isInside(point)) {
                        if (i == DELETE_POSITION) {
                            // Delete on a one-character or empty word yields an empty string, so
                            // substring never gets a negative end.
                            if (mWord.length() > 1) {
                                mWord = mWord.substring(0, mWord.length() - 1);
                            } else {
                                mWord = "";
                            }
                        } else if (i == CLEAR_POSITION) {
                            mWord = "";
                        } else {
                            // At the length cap the key is ignored, but the listener is still
                            // called with the unchanged word.
                            if (mWord.length() < mPlateNumberLength) {
                                mWord = mWord + securityButton.getValue();
                            }
                        }
                        mKeyListener.onValueChanged(mWord);
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    if (securityButton.isInside(point)) {
                        mPosition = i;
                        this.postInvalidate();
                    }
                    break;

            }
        }
        return true;
    }

    public void clearWord() {
        // Resets only the internal word; the listener is not called and the attached TextView
        // keeps its text.
        mWord = "";
    }

    public interface OnKeyBoardClickedListener {
        public void onValueChanged(String text);
    }

    public void setOnKeyBoardClickedListener(OnKeyBoardClickedListener keyListener) {
        mKeyListener = keyListener;
    }

    private static class SecurityButton {
        private String mValue;
        private Rect mRect;
        private float mTextWidth;
        private float mTextHeight;
        private float mNameXOffset;
        private float mNameYOffset;

        public String getValue() {
            return mValue;
        }

        public void setValue(String value) {
            mValue = value;
        }

        boolean isInside(Point point) {
            return mRect.contains(point.x, point.y);
        }

        void drawButtonSelf(Canvas canvas, Paint paint) {
            canvas.drawRect(mRect, paint);
        }

        void drawTextSelf(Canvas canvas, Paint paint) {
            Rect bounds = new Rect();
            // Centres the label: x places the text width mid-cell, and the baseline sits half the
            // spare height below the top, plus the text height. For a cell at top 0 that is 137 px
            // high, with 40 px tall text, the baseline is 48.5 + 40 = 88.5.
            paint.getTextBounds(mValue, 0, mValue.length(), bounds);
            mTextWidth = bounds.width();
            mTextHeight = bounds.height();
            mNameXOffset = mRect.left + (mRect.width() - mTextWidth) / 2;
            mNameYOffset = mRect.top + (mRect.height() - mTextHeight) / 2 + mTextHeight;

            canvas.drawText(mValue, mNameXOffset, mNameYOffset, paint);
        }
    }

    /**
     * 将sp值转换为px值，保证文字大小不变
     *
     * @param context 上下文
     * @param spValue sp值
     * @return px值
     */
    public static int getTextSize(Context context, int spValue) {
        // Truncated to int; 22 sp at a scaled density of 3 gives 66 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Only toggles visibility: true shows the board, and false sets GONE so the board takes no
     * layout space.
     */
    public void setKeyBoardViewAnimation(boolean isAnim) {
        if (isAnim) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    public void setPlateNumEditText(TextView plateNumEditText) {
        mPlateNumEditText = plateNumEditText;
        if (mPlateNumEditText != null) {
            // TYPE_NULL keeps the system soft keyboard from editing the field, leaving this board
            // as its input.
            mPlateNumEditText.setInputType(InputType.TYPE_NULL);
            // Replaces any listener set earlier, so each key press writes the whole word into the
            // TextView.
            setOnKeyBoardClickedListener(new OnKeyBoardClickedListener() {
                @Override
                public void onValueChanged(String text) {
                    mPlateNumEditText.setText(text);
                }
            });
            // Each setText from the listener fires this watcher: empty text brings back the region
            // board and any text switches to letters, so the first character comes from the region
            // set.
            mPlateNumEditText.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (mPlateNumEditText.getText().toString().length() == 0) {
                        drawRegionBoard();
                    } else {
                        drawLetterBoard();
                    }
                }
            });
        }
    }
}
