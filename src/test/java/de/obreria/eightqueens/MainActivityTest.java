/*
 * Drives MainActivity through Robolectric and checks what the user sees. It covers the start
 * position and solution count, drawing a solution from the seek bar or from a typed number,
 * rejecting bad input, asking for the keyboard, and the options menu. Solutions are looked up by
 * zero-based index in a fresh EightQueens and compared cell by cell with the board's PieceViews.
 * The info text and toasts are compared as literal strings, so any change to the activity's
 * wording must be made here too.
 */
package de.obreria.eightqueens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import de.obreria.eightqueens.eightqueens.EightQueens;
import de.obreria.eightqueens.eightqueens.PieceView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private EditText input;

    @Before
    public void start() {
        // setup() runs the activity through create, start and resume, so the layout exists before
        // any test looks up a view.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        input = activity.findViewById(R.id.editText1);
    }

    private PieceView field(int row, int col) {
        TableLayout board = activity.findViewById(R.id.tableLayout1);
        return (PieceView) ((TableRow) board.getChildAt(row)).getChildAt(col);
    }

    private String info() {
        return ((TextView) activity.findViewById(R.id.textView1)).getText().toString();
    }

    private void show(String number) {
        input.setText(number);
        // The show button is found as the sibling directly after the input field, so this helper
        // breaks if the layout puts another view between them.
        ViewGroup buttonParent = (ViewGroup) input.getParent();
        ((Button) buttonParent.getChildAt(buttonParent.indexOfChild(input) + 1)).performClick();
    }

    /** Each queen stands where the solution holds one, white on dark fields, black on light ones. */
    private void assertSolutionShown(int index) {
        int[][] solution = new EightQueens().getSolution(index);
        for (int row = 0; row < 8; row++) {
            for (int col = 0; col < 8; col++) {
                PieceView field = field(row, col);
                assertEquals(solution[row][col] == 1 ? "\u2655" : " ", field.getText());
                if (solution[row][col] == 1) {
                    // A field is dark when row plus column is odd: (0,1) is dark and (0,0) is
                    // light.
                    boolean dark = (row + col) % 2 == 1;
                    assertEquals(dark ? PieceView.DEFAULT_BGCOLOR : activity.getColor(R.color.fldLight), field.getBackgroundColor());
                    assertEquals(dark ? Color.WHITE : Color.BLACK, field.getForegroundColor());
                }
            }
        }
        // The index is zero-based but shown one-based, so index 91 reads "Solution 92".
        assertEquals("Solution " + (index + 1), info());
    }

    @Test
    public void startShowsStartPositionAndCount() {
        assertEquals("\u2656", field(0, 0).getText());
        assertEquals("\u2654", field(0, 4).getText());
        assertEquals("\u2659", field(1, 3).getText());
        assertEquals(" ", field(4, 4).getText());
        assertEquals("\u265F", field(6, 7).getText());
        assertEquals("\u265B", field(7, 3).getText());
        assertEquals("92 solutions found", info());
        SeekBar seekBar = activity.findViewById(R.id.seekBar1);
        // Progress 0 to 91 covers all 92 solutions by zero-based index.
        assertEquals(0, seekBar.getProgress());
        assertEquals(91, seekBar.getMax());
    }

    @Test
    public void seekBarShowsSolutionOfItsProgress() {
        SeekBar seekBar = activity.findViewById(R.id.seekBar1);
        // Going back to 0 after 5 checks that progress 0 draws solution 0, because at start
        // progress is 0 while the start position is shown.
        seekBar.setProgress(5);
        assertSolutionShown(5);
        seekBar.setProgress(0);
        assertSolutionShown(0);
    }

    @Test
    public void showDrawsTheNumberedSolution() {
        // The typed number is one-based, so "92" selects index 91, the last solution.
        show("92");
        assertSolutionShown(91);
    }

    @Test
    public void showRejectsInputOutOfRange() {
        // These cover an empty field, text that is not a number, and numbers just below 1 and just
        // above 92.
        for (String bad : new String[] {"", "abc", "0", "93"}) {
            show(bad);
            assertEquals("Please enter a number from 1 to 92", ShadowToast.getTextOfLatestToast());
            assertEquals("", input.getText().toString());
            // Resetting keeps the next pass from reading the toast left by the previous input.
            ShadowToast.reset();
        }
        // After only rejected input, the board must still show the start count, so no bad value
        // reaches the drawing code.
        assertEquals("92 solutions found", info());
    }

    @Test
    public void focusOnNumberFieldAsksForKeyboard() {
        input.requestFocus();
        assertTrue(input.hasFocus());
        // The mask keeps only the state bits, because softInputMode also carries adjust flags.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE,
                activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
    }

    @Test
    public void aboutOpensAboutActivity() {
        shadowOf(activity).clickMenuItem(R.id.action_about);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        // The About activity is built from the started intent itself, and its first content child
        // must show the about string.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        ViewGroup content = about.findViewById(android.R.id.content);
        assertEquals(about.getString(R.string.txt_about), ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void exitFinishes() {
        shadowOf(activity).clickMenuItem(R.id.action_exit);
        assertTrue(activity.isFinishing());
    }
}
