/*
 * Shows an 8x8 grid of PieceView cells inside a TableLayout, first with the chess start position,
 * then with whichever EightQueens solution the user picks by seek bar or typed number. onCreate
 * builds the cells once; clearBoard, showBoardStartPosition and showSolutionOnBoard only change
 * the text and colours of those cells, which they find by row and column index. The solver, the
 * solution count and the views are shared fields set in onCreate, so every handler depends on
 * onCreate having run. Seek bar progress is 0-based, while the typed number and the status text
 * are 1-based.
 */
package de.obreria.eightqueens;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import de.obreria.eightqueens.eightqueens.ChessPieceType;
import de.obreria.eightqueens.eightqueens.EightQueens;
import de.obreria.eightqueens.eightqueens.PieceView;

/**
 * Acts as its own seek bar and focus listener, so the callbacks below read the shared fields
 * directly.
 */
public class MainActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, View.OnFocusChangeListener {

    private Typeface mTypeface;
    private static final String font = "fonts/ChessPiece.ttf";

    private TableLayout chessBoard;
    /**
     * Number of solutions found; it bounds both the seek bar maximum and the range accepted from
     * the text field.
     */
    private int solutionNo;
    private EightQueens eq;
    private EditText valueInput;
    private TextView solutionInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        //Tabelle anlegen
        chessBoard = findViewById(R.id.tableLayout1);
        // The no-argument constructor uses board size 8 and runs the whole backtracking search
        // before returning, so onCreate waits until every solution is stored.
        eq = new EightQueens();
        // mTypeface is still null here because it is only loaded further down;
        // showBoardStartPosition sets it again on every cell afterwards.
        drawBoard(eq, chessBoard);

        solutionInfo = findViewById(R.id.textView1);
        valueInput   = findViewById(R.id.editText1);
        valueInput.setOnFocusChangeListener(this);

        solutionNo = eq.getSolutionCount();
        solutionInfo.setText(String.format(getResources().getString(R.string.txt_solutions_found), solutionNo));
        
        SeekBar mySeekBar = findViewById(R.id.seekBar1);
        // Progress runs from 0 to max and is used directly as a solution index, hence count minus
        // one: with 92 solutions the bar spans 0 to 91 and the text shows 1 to 92.
        mySeekBar.setMax(solutionNo-1);
        mySeekBar.setProgress(0);
        // Registered after setProgress(0), so that call does not reach onProgressChanged and the
        // start position stays on screen.
        mySeekBar.setOnSeekBarChangeListener(this);
        mTypeface = Typeface.createFromAsset(getAssets(), font);

        showBoardStartPosition(eq, chessBoard);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;
        Intent intent = null;

        switch (item.getItemId()) {
            case R.id.action_about:
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.action_exit:
                finish();
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }

    private void drawBoard(EightQueens eightQueens, TableLayout board) {
        drawBoard(eightQueens.getBoardSize(), board,
                ContextCompat.getColor(this, R.color.fldDark),
                ContextCompat.getColor(this, R.color.fldLight));

    }

    /**
     * Adds boardSize rows of boardSize cells in order; the other board methods locate a cell with
     * getChildAt(row) and then getChildAt(col), relying on this order.
     */
    private void drawBoard(int boardSize, TableLayout board, int fieldDark, int fieldLight) {
        for(int xAxis=0;xAxis<boardSize; xAxis++) {
            TableRow tableRow = new TableRow(this);

            for(int yAxis=0;yAxis<boardSize; yAxis++) {
                PieceView cv = new PieceView(this);
                // Colours alternate by the parity of row plus column: (0,0) sums to 0 and is
                // light, (0,1) sums to 1 and is dark.
                cv.setBackgroundColor((xAxis + yAxis) % 2 == 0 ? fieldLight : fieldDark);
                cv.setTypeface(mTypeface);
                cv.setText("\u2655");
                tableRow.addView( cv);
            }
            board.addView(tableRow);
        }
    }

    private void clearBoard(EightQueens eightQueens, TableLayout board) {
        board.requestLayout();
        for(int row=0;row<eightQueens.getBoardSize(); row++) {
            TableRow tr = (TableRow) board.getChildAt(row);
            for(int col=0;col<eightQueens.getBoardSize(); col++) {
                PieceView cv = (PieceView) tr.getChildAt(col);
                cv.setTypeface(mTypeface);
                // A space blanks the glyph while the cell keeps its background and foreground
                // colour, which are set separately.
                cv.setText(" ");
            }
        }
    }

    private void showBoardStartPosition(EightQueens eightQueens, TableLayout board) {
        // 64 glyphs for an 8x8 board, read row by row through i: white back rank and pawns in rows
        // 0 and 1, empty rows 2 to 5, black pawns and back rank in rows 6 and 7.
        String[] startPosition ={  "\u2656","\u2658","\u2657","\u2655","\u2654","\u2657","\u2658","\u2656",
                "\u2659","\u2659","\u2659","\u2659","\u2659","\u2659","\u2659","\u2659",
                " "," "," "," "," "," "," "," ",
                " "," "," "," "," "," "," "," ",
                " "," "," "," "," "," "," "," ",
                " "," "," "," "," "," "," "," ",
                "\u265F","\u265F","\u265F","\u265F","\u265F","\u265F","\u265F","\u265F",
                "\u265C","\u265E","\u265D","\u265B","\u265A","\u265D","\u265E","\u265C"};
        int i = 0;
        board.requestLayout();
        for(int row=0;row<eightQueens.getBoardSize(); row++) {
            TableRow tr = (TableRow) board.getChildAt(row);
            for(int col=0;col<eightQueens.getBoardSize(); col++) {
                PieceView cv = (PieceView) tr.getChildAt(col);
                cv.setTypeface(mTypeface);
                cv.setText(startPosition[i]);
                i++;
            }
        }
    }

    private void showSolutionOnBoard(int index, EightQueens eightQueens, TableLayout board) {
        board.requestLayout();
        // Blanking every cell first removes the queens of the previously shown solution before the
        // new ones are placed.
        clearBoard( eightQueens, board);

        // Each cell holds ChessPieceType.Queen.getValue(), which is 1, where a queen stands and 0
        // elsewhere.
        int[][] solution = eightQueens.getSolution(index);
        for(int row=0;row<eightQueens.getBoardSize(); row++) {
            TableRow tr = (TableRow) board.getChildAt(row);
            for(int col=0;col<eightQueens.getBoardSize(); col++) {
                    PieceView cv = (PieceView) tr.getChildAt(col);
                    if(solution[row][col]==ChessPieceType.Queen.getValue()) {
                        cv.setTypeface(mTypeface);
                        // Glyph colour follows the cell background: white where it equals
                        // PieceView.DEFAULT_BGCOLOR, black otherwise; backgrounds are only set in
                        // drawBoard, so a cell gets the same colour on every call.
                        if(cv.getBackgroundColor()== PieceView.DEFAULT_BGCOLOR) {
                            cv.setForegroundColor(Color.WHITE);
                        } else {
                            cv.setForegroundColor(Color.BLACK);
                        }
                        cv.setText("\u2655");
                    }
            }
        }
    }

    public void onBtnShow(View v) {
        // Stays -1 when parsing fails, for an empty field or letters, and -1 lies outside
        // 1..solutionNo, so such input reaches the error branch.
        int number = -1;
        String inputText = valueInput.getText().toString();

        try {
            number = Integer.parseInt(inputText);
        }catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if(Utils.isBetween(number, 1, solutionNo)) {
            // Turns the 1-based entry into a list index: typing 5 shows getSolution(4), while the
            // status text repeats 5.
            --number;
            solutionInfo.setText(String.format(getResources().getString(R.string.txt_solution_selected), number+1));
            showSolutionOnBoard(number, eq, chessBoard);

        }else {
            Toast.makeText(getBaseContext(), String.format(getResources().getString(R.string.txt_range_error), solutionNo), Toast.LENGTH_LONG).show();
            valueInput.setText("");
            // Clears the rejected entry and keeps the field focusable so the user can type again.
            valueInput.setFocusableInTouchMode(true);
            valueInput.setFocusable(true);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Also fires for programmatic progress changes; progress is the 0-based index, so progress
        // 0 is shown as solution 1.
        solutionInfo.setText(String.format(getResources().getString(R.string.txt_solution_selected), progress+1));
        showSolutionOnBoard(progress, eq, chessBoard);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When the input field gains focus it requests focus again and shows the soft keyboard; it
        // keeps the focus, so that typed digits reach it.
        if(hasFocus && valueInput.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

}
