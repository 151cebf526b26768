/*
 * Draws one board cell: a filled square in the background colour with a text glyph centred on it
 * in the foreground colour and typeface. All drawing state lives in fields set through setters;
 * setText, setTextSize and setTypeface invalidate the view, while the colour, size and style
 * setters only store values that take effect at the next redraw or measure. The view sizes itself
 * to mSize dp per axis unless its parent imposes an exact size.
 */
package de.obreria.eightqueens.eightqueens;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import de.obreria.eightqueens.R;

public class PieceView extends View {

    private static final String TAG = PieceView.class.getName();

    /**
     * MainActivity compares cell backgrounds with this value to choose the glyph colour.
     */
    public static final int     DEFAULT_BGCOLOR     = Color.argb(255,139,69,19);
    public static final int     DEFAULT_FGCOLOR     = Color.BLACK;
	/**
	 * In dp; calculateMeasure scales it by density, so 35 at density 2 gives 70 pixels.
	 */
	private static final int    DEFAULT_FLDSIZE     = 35;
	private static final Paint.Style DEFAULT_FLDSTYLE = Paint.Style.FILL;
    public static final String DEFAULT_TEXT         = "\u2655";
    /**
     * Passed to Paint.setTextSize, so it is in pixels.
     */
    public static final int     DEFAULT_TEXT_SIZE   = 40;

	private int                 bgColor;
	private int                 fgColor;
	private int                 mSize;
	private Paint.Style         mStyle;
	private String              mText;
	private int                 mTextSize;
	private Paint               mPaint;
	private Rect                mRect;
	private Typeface            mTypeface;
	private float               mX;
	private float               mY;
	/**
	 * touch_move accepts a new position only after a movement of at least this many pixels on
	 * either axis.
	 */
	private static final float  TOUCH_TOLERANCE = 4;

	public PieceView(Context context) {
        super(context);
        mPaint = new Paint();
        mRect = new Rect();
        mPaint.setAntiAlias(true);
        // Colour and style set on mPaint here are overwritten at the start of every onDraw.
        mPaint.setColor(DEFAULT_BGCOLOR);
        mPaint.setStyle(DEFAULT_FLDSTYLE);
        setDefaults();
    }

    public PieceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mRect = new Rect();
        mPaint.setAntiAlias(true);
        mPaint.setColor(DEFAULT_BGCOLOR);
        mPaint.setStyle(DEFAULT_FLDSTYLE);
        String text;

        // Attribute indices within R.styleable.chessboard
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.chessboard);
        int bcolor = attributes.getColor(R.styleable.chessboard_backgroundColor, DEFAULT_BGCOLOR);
        int fcolor = attributes.getColor(R.styleable.chessboard_foregroundColor, DEFAULT_FGCOLOR);
        int size = attributes.getInt(R.styleable.chessboard_size, DEFAULT_FLDSIZE);
        // A missing text attribute falls back to DEFAULT_TEXT.
        if((text=attributes.getString(R.styleable.chessboard_text))== null) {
            text = DEFAULT_TEXT;
        }
        int flag = attributes.getColor(R.styleable.chessboard_fieldStyle, 0);
		// The value is lowered by one when positive and used as an index into
		// Paint.Style.values(): 0 and 1 both give FILL, 2 gives STROKE, 3 gives FILL_AND_STROKE.
		if(flag>0) flag--;
        // Every attribute value has been copied into locals first, as the TypedArray must not be
        // used after recycling.
        attributes.recycle();
        setBackgroundColor(bcolor);
        setForegroundColor(fcolor);
        setSize(size);
        setText(text);
		setStyle(Paint.Style.values()[flag]);
        setTextSize(DEFAULT_TEXT_SIZE);
    }

    public PieceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        mRect = new Rect();
        mPaint.setAntiAlias(true);
        setDefaults();
    }

    private void setDefaults() {
        setBackgroundColor(DEFAULT_BGCOLOR);
        setForegroundColor(DEFAULT_FGCOLOR);
        setSize(DEFAULT_FLDSIZE);
        setText(DEFAULT_TEXT);
		setStyle(DEFAULT_FLDSTYLE);
        setTextSize(DEFAULT_TEXT_SIZE);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        canvas.save();
        int width = getWidth();
        // The painted square uses the width for both sides, whatever the view's height.
        mRect.set(0, 0, width, width);
        mPaint.setColor(bgColor);

		mPaint.setStyle(mStyle);
        canvas.drawRect(mRect, mPaint);
        canvas.restore();

        canvas.save();
        int textCount;
        // One Paint serves both passes, so the colour is reset before the text is drawn.
        mPaint.setColor(fgColor);
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(getTextSize());
        mPaint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Half the font's top-to-bottom span, added to the centre y to move the baseline down: top
        // -40 and bottom 10 give |-50/2| = 25.
        int startAt = Math.abs((int) (fm.top - (int)fm.bottom) / 2);

        // Number of characters, counted from the start, that fit within the cell width.
        textCount = mPaint.breakText(mText, true, width, null);

        // Centres the visible slice: 5 characters with 3 fitting give start 1, drawing characters
        // 1 to 3.
        int start = (mText.length() - textCount) / 2;

        canvas.drawText(mText,
                        start,
                        start + textCount,
                        mRect.exactCenterX(),
                        mRect.exactCenterY() + startAt,
                        mPaint);
        canvas.restore();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = calculateMeasure(widthMeasureSpec);
        int measuredHeight = calculateMeasure(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);

    }

    private int calculateMeasure(int measureSpec) {
        // Only an EXACTLY spec replaces mSize times density; AT_MOST and UNSPECIFIED both get the
        // scaled size, even above an AT_MOST limit.
        int result = (int) (mSize * getResources().getDisplayMetrics().density);
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touch_start(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touch_move(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touch_up();
                invalidate();
                break;
        }

        // Returning true for every event keeps the later move and up events of the gesture coming
        // to this view.
        return true;
    }

    private void touch_start(float x, float y) {
        Log.i(TAG, "touch_start");
        mX = x;
        mY = y;
    }

    private void touch_up() {
        Log.i(TAG, "touch_up");
    }

    private void touch_move(float x, float y) {
        Log.i(TAG, "touch_move");
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            mX = x;
            mY = y;
        }
    }

    public String toString() {
        return super.toString();
    }

	public Paint.Style getStyle() {
		return mStyle;
	}

	public void setStyle(Paint.Style style) {
		this.mStyle = style;
	}

    public int getBackgroundColor() {
        return bgColor;
    }

    /**
     * Replaces View.setBackgroundColor: it only stores the colour, which onDraw paints itself, and
     * does not invalidate; callers in MainActivity follow it with setText, which redraws.
     */
    public void setBackgroundColor(int color) {
        this.bgColor = color;
    }

    public int getForegroundColor() {
        return fgColor;
    }

    public void setForegroundColor(int color) {
        fgColor = color;
    }

    public int getSize() {
        return mSize;
    }

    /**
     * No relayout is requested; the new size applies at the next measure pass.
     */
    public void setSize(int size) {
        mSize = size;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
		mText = text;
        invalidate();
    }

    public int getTextSize() {
        return mTextSize;
    }

    public void setTextSize(int textsize) {
        mTextSize = textsize;
        invalidate();
    }

    public Typeface getTypeface() {
        return mTypeface;
    }

    public void setTypeface(Typeface typeface) {
        this.mTypeface = typeface;
        // Applied to the shared Paint at once, since onDraw does not set the typeface itself.
        mPaint.setTypeface(typeface);
        invalidate();
    }

}
