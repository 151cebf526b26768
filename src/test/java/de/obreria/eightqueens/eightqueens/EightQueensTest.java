/*
 * Checks EightQueens for solution counts at several board sizes, for the rule that no two queens
 * attack, and for its console output. It also checks how ChessPieceType maps integer values to
 * piece types. Output is captured by swapping System.out and always restoring it.
 */
package de.obreria.eightqueens.eightqueens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class EightQueensTest {

    @Test
    public void findsEveryPlacementForEachBoardSize() {
        EightQueens eq = new EightQueens(4);
        assertEquals(2, eq.getSolutionCount());
        // Changing the size must recompute the solutions, so the count moves from 2 to 4.
        eq.setBoardSize(6);
        assertEquals(4, eq.getSolutionCount());
        assertEquals(4, eq.getSolutions().size());
        assertEquals(6, eq.getSolution(3).length);
        assertEquals(10, new EightQueens(5).getSolutionCount());
        assertEquals(92, new EightQueens().getSolutions().size());
    }

    @Test
    public void noTwoQueensOfASolutionAttackEachOther() {
        for (int[][] solution : new EightQueens().getSolutions()) {
            // column[row] holds the column of that row's queen, which later rows are checked
            // against.
            int[] column = new int[8];
            for (int row = 0; row < 8; row++) {
                int queens = 0;
                for (int col = 0; col < 8; col++) {
                    if (solution[row][col] == ChessPieceType.Queen.getValue()) {
                        column[row] = col;
                        queens++;
                    }
                }
                assertEquals(1, queens);
                for (int earlier = 0; earlier < row; earlier++) {
                    assertNotEquals(column[earlier], column[row]);
                    // Two queens share a diagonal when their row distance equals their column
                    // distance, as at (0,2) and (2,0).
                    assertNotEquals(row - earlier, Math.abs(column[row] - column[earlier]));
                }
            }
        }
    }

    @Test
    public void printsSolutionsAsRowsOfValues() {
        // The console stream is saved so the finally block restores it even if an assertion fails.
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            EightQueens eq = new EightQueens(4);
            eq.printSolution(1);
            // Index 1 is the second of the two 4×4 solutions, and each row prints as its cell
            // values between bars.
            assertEquals(String.format("|0010|%n|1000|%n|0001|%n|0100|%n"), out.toString());
            out.reset();
            eq.printSolutions();
            // Two solutions of four rows give eight lines, so nothing such as a blank line may be
            // printed between solutions.
            assertEquals(8, out.toString().split(System.lineSeparator()).length);
        } finally {
            System.setOut(console);
        }
    }

    @Test
    public void pieceTypeOfAValue() {
        assertEquals(ChessPieceType.Queen, ChessPieceType.getStatus(1));
        assertEquals(ChessPieceType.Queen, ChessPieceType.fromValue(1));
        assertEquals(ChessPieceType.Pawn, ChessPieceType.fromValue(5));
        // Values outside the known range must give null rather than throw.
        assertNull(ChessPieceType.getStatus(6));
        assertNull(ChessPieceType.fromValue(-1));
    }
}
