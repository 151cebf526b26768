/*
 * Tests PieceView in a real Robolectric activity with native graphics. It checks that layout
 * attributes map to its getters and fall back to defaults, and that each constructor yields a view
 * that fills its square with the background colour. The view must also centre the foreground text
 * horizontally and consume touch events.
 */
package de.obreria.eightqueens.eightqueens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import de.obreria.eightqueens.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PieceViewTest {

    /**
     * The activity supplies the context and the assets from which the chess font is loaded.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void readsLayoutAttributesByIndex() {
        PieceView view = new PieceView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.text, "X")
                .addAttribute(R.attr.backgroundColor, "#ff0000")
                .addAttribute(R.attr.size, "20")
                .addAttribute(R.attr.foregroundColor, "#0000ff")
                .addAttribute(R.attr.fieldStyle, "3")
                .build());
        assertEquals("X", view.getText());
        assertEquals(Color.RED, view.getBackgroundColor());
        assertEquals(20, view.getSize());
        assertEquals(Color.BLUE, view.getForegroundColor());
        assertEquals(Paint.Style.FILL_AND_STROKE, view.getStyle());

        // With an empty attribute set every getter must return its default, and the size must be
        // 35.
        view = new PieceView(activity, Robolectric.buildAttributeSet().build());
        assertEquals(PieceView.DEFAULT_TEXT, view.getText());
        assertEquals(PieceView.DEFAULT_BGCOLOR, view.getBackgroundColor());
        assertEquals(35, view.getSize());
        assertEquals(PieceView.DEFAULT_FGCOLOR, view.getForegroundColor());
        assertEquals(Paint.Style.FILL, view.getStyle());
    }

    @Test
    public void drawsTextOnItsSquareAndConsumesTouches() {
        assertDrawsTextOnItsSquare(new PieceView(activity));
        assertDrawsTextOnItsSquare(new PieceView(activity, Robolectric.buildAttributeSet().build()));
        // A null attribute set must also be accepted and produce a drawable view.
        assertDrawsTextOnItsSquare(new PieceView(activity, null, 0));
    }

    private void assertDrawsTextOnItsSquare(PieceView view) {
        view.setBackgroundColor(Color.RED);
        view.setForegroundColor(Color.BLUE);
        view.setText("\u2655");
        view.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/ChessPiece.ttf"));
        // EXACTLY specs force a 70×70 size whatever the view would prefer, so pixel positions
        // below are predictable.
        view.measure(View.MeasureSpec.makeMeasureSpec(70, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(70, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 70, 70);
        Bitmap bitmap = Bitmap.createBitmap(70, 70, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        // Opposite corners in the background colour show that the fill covers the whole square.
        assertEquals(Color.RED, bitmap.getPixel(1, 1));
        assertEquals(Color.RED, bitmap.getPixel(68, 68));
        int blue = 0, left = 70, right = 0;
        for (int x = 0; x < 70; x++) {
            for (int y = 0; y < 70; y++) {
                int pixel = bitmap.getPixel(x, y);
                // Counting pixels where blue outweighs red picks out the glyph against the red
                // background, including blended edge pixels.
                if (Color.blue(pixel) > Color.red(pixel)) {
                    blue++;
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        assertTrue(blue > 20);
        // The midpoint of the glyph's leftmost and rightmost columns must lie within 2 pixels of
        // 35. For example, a left edge at 20 and a right edge at 50 gives 35.
        assertEquals(35, (left + right) / 2.0, 2);
        // Returning true for ACTION_DOWN shows the view consumes touches instead of passing them
        // on.
        assertTrue(view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }
}
