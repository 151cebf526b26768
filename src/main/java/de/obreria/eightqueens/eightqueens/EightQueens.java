package de.obreria.eightqueens.eightqueens;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds all placements of boardSize non-attacking queens by backtracking row by row, once at
 * construction and again whenever the board size changes. tmpCheckerBoard[row] holds the column of
 * that row's queen.
 */
public class EightQueens {
	//Members
 	private int[] tmpCheckerBoard;
	private boolean nextPosition=true;
	private int solutionCount=0;
	private int currentRow;
	private int boardSize;
	private List<int[][]> solutions;
	
	/**
	 * boardsize must be at least 2, because the search starts on row 1 and reads
	 * tmpCheckerBoard[1].
	 */
	public EightQueens(int boardsize) {
		 this.boardSize = boardsize;
		 initialize();
		 find();
	}
    
    public EightQueens() {
    	this(8);
    }

   private void initialize() {
	   this.tmpCheckerBoard = new int[getBoardSize()];
	   solutions = new ArrayList<int[][]>();
	   // Row 0 starts at column 0, and the search begins on row 1.
	   this.currentRow = 1;
	   for (int index = 0; (index < this.boardSize); index++) {
		   this.tmpCheckerBoard[index]=0;
	   }
	   nextPosition=true;
	   solutionCount=0;
   }
    
   private void find() {
	   while (nextPosition) {
		   while (canQueenBeat()) {
			   newPosition();
		   }
		   // The last row was placed without conflict, so the solution is recorded and the search
		   // moves on to the next position.
		   if (currentRow==this.boardSize-1) {
			   this.solutionCount++;
			   findSolution();
			   newPosition();
		   }
		   else {
			   tmpCheckerBoard[++currentRow]=0;
		   }
	   }
   }
   
   /**
    * True if the queen in row currentRow shares a column or diagonal with a queen in an earlier
    * row. For example, (row 0, col 1) and (row 2, col 3) differ by 2 in both directions, so they
    * clash.
    */
   private boolean canQueenBeat() {
 	   boolean GehtNicht=false;
 	   int Zeile=currentRow-1;
 	   while ((!GehtNicht) && (Zeile>=0)) {
 		   GehtNicht= ((tmpCheckerBoard[Zeile]==tmpCheckerBoard[currentRow])  ||
 				 (Math.abs(tmpCheckerBoard[Zeile]-tmpCheckerBoard[currentRow])==currentRow-Zeile));
 		   Zeile--;
 	   }
 	   return GehtNicht;
    }
 
   /**
    * Moves the current row's queen one column on. A row that runs past the last column is left
    * there and the previous row advances instead; find resets such rows to 0 when the search moves
    * forward again.
    */
   private void newPosition() {
    	  //Wenn bisher alle Spaltenwerte auf Rand gefunden, Zaehler verringern
    	  while (++tmpCheckerBoard[currentRow]>=boardSize&&currentRow>0) {
    		  currentRow--;
    	  }
    	  //Wenn Zaehler an Rand und alle Spalten auf Rand und kein Wert gefunden, beenden 
    	  nextPosition= !((tmpCheckerBoard[0]==boardSize)&&(currentRow==0));
   }

   private void findSolution() {
 		  int[][] checkerBoard;
 		  // A fresh array is created per solution, so stored grids never share rows.
 		  checkerBoard = new int[boardSize][boardSize];
 		  int FeldMuster;
 		  //Ausgeben als Array
 		  for (int Zeile=0; Zeile<boardSize; Zeile++) {
 			  for (int Spalte=0; Spalte<boardSize; Spalte++) {
 				  // Adds 2 for the queen's column plus the color parity 0 or 1, so 2 or 3 means a
 				  // queen on either color. For example, a queen at row 1, column 4 gives 2+1=3.
 				  FeldMuster= (tmpCheckerBoard[Zeile]==Spalte? 2:0)+((Zeile+Spalte)%2);
 				  if((FeldMuster==2)||(FeldMuster==3)) {
 					  checkerBoard[Zeile][Spalte]=ChessPieceType.Queen.getValue();
 				  }
 				  else{
 					  checkerBoard[Zeile][Spalte]=0;
 				  }
 			  }
 		  }
 		  saveSolution(checkerBoard);
    }

   private void saveSolution(int[][] solution) {
  	 solutions.add(solution);
   }

	public void printSolutions() {
		for (int[][] solution : solutions) {
			printSolution(solution);
	 	}
	}

	public void printSolution(int index) {
		printSolution(solutions.get(index));
	}

 	private void printSolution(int[][] solution) {
		for (int Zeile=0; Zeile<boardSize; Zeile++) {
			System.out.print("|");
			for (int Spalte=0; Spalte<boardSize; Spalte++) {
				System.out.print(solution[Zeile][Spalte]);
		 	}
			System.out.println("|");
		}
 	}

	private boolean toBoolean(int value) { return (value != 0); }
	public String toString() { return super.toString(); }

	//Getter u. Setter
	public int getSolutionCount() { return solutionCount; }
	public int getBoardSize() { return boardSize; }
	/**
	 * Reruns the whole search and replaces the solution list.
	 */
	public void setBoardSize(int boardSize) { this.boardSize = boardSize; initialize(); find();}

	/**
	 * The index is zero-based and must be below getSolutionCount().
	 */
	public int[][] getSolution(int index) {
		return solutions.get(index);
	}

	public List<int[][]> getSolutions() {
		return solutions;
	}
}
