package com.games.checkers.moves;

import java.util.ArrayList;

/**
 * Draughts on an 8x8 board where capturing is not forced. Men move diagonally, white towards
 * higher rows and black towards lower rows; queens use all four diagonals.
 */
public class StandardDraughts extends DraughtsRules {
public int scoreLimit=60;
public int moveLimit=40;
public StandardDraughts() {
    // Board size 8 is what getBoardSize() returns in the bounds checks of canCaptureInDirection.
    super(8);
    setMandatoryCapture(false);
}

/** Generate a single step in every direction for the queen.
 * Does not check if a capture is obligatory
 * @return a list of MovePath for the queen, or null if there is none
 */
private ArrayList<MovePath> generateQueenMoves(final Piece piece,final Board board) throws MoveException {
	// Only queens may come here; men get their steps in generateAllMovesForOneMan.
	if(piece.getType()!=Piece.PieceType.QUEEN) throw new MoveException("ManType is not QUEEN in genarateAllMovesForOneQueen,type is "+piece.getType());
	ArrayList<MovePath> moves=new ArrayList<>();/*collect the moves here*/
	for(Direction direction: Direction.values()){
		MovePath move=getSimpleMove(piece,board,direction);
		if(move!=null) moves.add(move);
	}
	// Returns null rather than an empty list, as the other generators do when nothing is found.
	if(moves.size()>0) return moves;
	else return null;
}/*method generateQueenMoves*/
/** Recursively generate capture moves for the piece on this board, then return an ArrayList<MovePath>. Runs dry when no more captures can be made;
  * the finished path is marked as a capture.
  * @param piece is the piece making the capture
  * @param boardNow is the current board
  * @param forwardStepsNow is the MovePath so far, extended by a recursive call to this method. On the initial call must be null.
  * @return alternative paths of this capture, or null if there is none
  */
public ArrayList<MovePath> generateCaptureMoves(final Piece piece,final Board boardNow,final MovePath forwardStepsNow) {
    ArrayList<MovePath> returnMoves=new ArrayList<>();/*any capture moves we find*/
	boolean captured=false;/*set to true if we find a capture*/
	// Which way a man may jump follows whose turn it is, not the piece: white jumps forward, black
	// backward, and a queen in all four directions.
	Direction[] directions=new Direction []{Direction.LEFT_FORWARD,Direction.RIGHT_FORWARD};/*we try to capture in these directions*/
    Direction[] backwards=new Direction []{Direction.LEFT_BACK,Direction.RIGHT_BACK};
    if(!boardNow.isWhiteTurn()) directions=backwards;
	if(piece.getType()==Piece.PieceType.QUEEN) directions=Direction.values();
	for(Direction direction: directions) {/*run through all directions to cpature*/
    	// A jump lands two squares along the diagonal. For example, from column 3, row 2,
    	// LEFT_FORWARD lands on column 1, row 4.
    	int c=0;/*landing spot of this jump*/
    	int d=0;
    	switch(direction){
		case LEFT_FORWARD:{ 
			c=piece.getColumn()-2;
			d=piece.getRow()+2;
			break;}
		case RIGHT_FORWARD:
			c=piece.getColumn()+2;
			d=piece.getRow()+2;
			break;
		case LEFT_BACK:
			c=piece.getColumn()-2;
			d=piece.getRow()-2;
			break;
		case RIGHT_BACK:
			c=piece.getColumn()+2;
			d=piece.getRow()-2;
			break;
    	}/*switch direction*/
    	if(canCapture(piece,boardNow,direction)) {/*there is a capture if a piece is in the way*/
            // Each branch works on its own copies of the board and path, so the other directions
            // tried from this square still see the position before this jump.
            Board boardTemp=new Board(boardNow);
    		MovePath forwardStepsTemp=new MovePath(forwardStepsNow);/*do not change forwardStepsNow so that the same board/forwardSteps can be used in tracing more branches*/
    		// The origin square is recorded only once, before the first landing square.
    		if(forwardStepsTemp.getSize()==0){/*first capture*/
    			forwardStepsTemp.addStep(piece.getColumn(), piece.getRow());/*save move capture origin*/
                    boardTemp.updateSquare(piece.getColumn(),piece.getRow(), boardNow.isWhiteTurn(),true, true);/*mark the origin square of the captures*/
    			}
    			forwardStepsTemp.addStep(c,d);/*save the landing square*/
        	Piece pieceTemp=new Piece(c,d,piece.getType());/*we always use the piece as the piece 'moves' in capturing*/
    		boardTemp.movePiece(piece.getColumn(),piece.getRow(), pieceTemp.getColumn(),pieceTemp.getRow(), !boardNow.isWhiteTurn() ,true, true);/*capture by moving the piece to the square beyond the captured piece*/
    		// A recursive call always gets a non-null path, so it returns at least that path and
    		// buf is never null here.
    		ArrayList<MovePath> buf=generateCaptureMoves(pieceTemp,boardTemp,forwardStepsTemp);/*do one more capture level or return when there are no more jumps*/
    		returnMoves.addAll(buf);
    		captured=true;/*we can still try more directions from this position*/
    		}/*if can capture*/
    	}/*cycle through directions for single moves*/
    // A path ends here when no jump is possible from this square. On the first call the path is
    // null, so no captures at all gives null.
    if(!captured && forwardStepsNow!=null) {/*no more captures from this point. Return at the bottom of this cycle*/
    	forwardStepsNow.setCapture(true);/*notify the move that it is the capture move*/
        returnMoves.add(forwardStepsNow);
    	}
    return returnMoves.size()==0? null: returnMoves;
}
@Override
public ArrayList<MovePath> generateAllMovesForOneMan(Piece piece,Board board,boolean captureFlag) throws MoveException {
    ArrayList<MovePath> moveList;/*collect any moves*/
    // Null input is reported as a MoveException rather than producing an empty result.
    if(piece==null) throw new MoveException("DraughtsPL generateAllMovesForOneMan. Man is null");
    if(board==null) throw new MoveException("DraughtsPL generateAllMovesForOneMan. board is null");
    if(captureFlag) {/*do captures*/
        // When captureFlag is set, only captures are generated and ordinary steps are not
        // considered.
        moveList=generateCaptureMoves(piece,board,null);
        }
      else if(piece.getType()==Piece.PieceType.QUEEN){/*single move from the queen, slide*/
          moveList=generateQueenMoves(piece, board);
        }
    else {/*single move*/
        moveList=new ArrayList<>();
        Direction firstDirection=Direction.LEFT_FORWARD;
        Direction secondDirection=Direction.RIGHT_FORWARD;
        // A man's step direction is chosen from the side to move: black steps towards lower rows.
        if(!board.isWhiteTurn()) {
            firstDirection=Direction.LEFT_BACK;
            secondDirection=Direction.RIGHT_BACK;
        }
        MovePath move1=getSimpleMove(piece,board,firstDirection);
        if(move1!=null) moveList.add(move1);
        MovePath move2=getSimpleMove(piece,board,secondDirection);
        if(move2!=null) moveList.add(move2);
        // No legal step gives null, not an empty list.
        if(moveList.size()<=0) moveList=null;
    	}
    return moveList;
	}/*method generateAllMovesForOneMan*/

/** Test if there is an opponent's capturable piece…
 * Checks if there is an opponent's piece in the direction specified and an empty landing square beyond it
 * @param pieceNow is the piece being tested for capture
 * @param boardNow is the board position
 * @param direction is the direction of a proposed capture
 * @return true if this piece can capture in the direction specified
 */
protected boolean canCapture(Piece pieceNow,Board boardNow, Direction direction) {
	boolean returnValue=false;
	int c=0;/*the colum and row of the square between the piece and the landing spot*/
	int d=0;
	int x=0;/*landing spot*/
	int y=0;
	switch(direction){/*depending on where the jump is, find out the captured piece*/
	case LEFT_FORWARD:{ 
		c=pieceNow.getColumn()-1;
		d=pieceNow.getRow()+1;
		x=pieceNow.getColumn()-2;/*landing spot of this jump*/
		y=pieceNow.getRow()+2;
		break;}
	case RIGHT_FORWARD:
		c=pieceNow.getColumn()+1;
		d=pieceNow.getRow()+1;
		x=pieceNow.getColumn()+2;
		y=pieceNow.getRow()+2;
		break;
	case LEFT_BACK:
		c=pieceNow.getColumn()-1;
		d=pieceNow.getRow()-1;
		x=pieceNow.getColumn()-2;
		y=pieceNow.getRow()-2;
		break;
	case RIGHT_BACK:
		c=pieceNow.getColumn()+1;
		d=pieceNow.getRow()-1;
		x=pieceNow.getColumn()+2;
		y=pieceNow.getRow()-2;
		break;
	}/*switch direction*/
	Board.Color color=boardNow.getColor(c,d);/*find out what color is at capture square*/
	// The middle square must hold the opponent's colour: black when white is to move, white when
	// black is to move. Empty or own squares give false.
	if(!( boardNow.isWhiteTurn() && color!=Board.Color.BLACK || !boardNow.isWhiteTurn() && color!=Board.Color.WHITE) ){/*there must be a piece to jump*/
		if(isEmptySquare(x,y,boardNow)) returnValue=true;/*can land only on an empty squre*/
		}/*there is some opponent's piecve at capturing square*/
	return returnValue;
	}/*method canCapture*/
@Override
protected boolean hasAnyCapture(Piece piece, boolean isWhite, Boolean[][] occupation) {
	Direction [] candidates={Direction.LEFT_FORWARD,Direction.RIGHT_FORWARD};/*we try to capture in these directions*/
    Direction[] backwards=new Direction []{Direction.LEFT_BACK,Direction.RIGHT_BACK};
	// A queen tries all directions. A man tries only the two directions of its own colour.
	if(piece.getType()==Piece.PieceType.QUEEN) candidates=Direction.values();/*queen has more directions*/
    else if(!isWhite) candidates=backwards;
	for(Direction d:candidates) {/*try all candidate directions*/
		// Stops at the first capture found, since only whether one exists matters.
		if(canCaptureInDirection(piece,isWhite,occupation,d)) return true;
		}
	return false;
	}
/** Test if there is a capturable piece…
 * Checks if the occupation matrix has an opponent's piece in the direction specified
 * @param piece is the piece being tested for capture
 * @param isWhite true if the piece is white
 * @param occupation is the occupation matrix
 * @param direction is the direction of a proposed capture
 * @return true if this piece can capture in the direction specified. The landing spot must be empty and all squares inside the board
 */
@Override
protected boolean canCaptureInDirection(Piece piece, boolean isWhite,Boolean[][] occupation, Direction direction) {
	boolean returnValue=false;
	int c=0;/*the colum and row of the square between the piece and the landing spot*/
	int d=0;
	int x=0;/*landing spot*/
	int y=0;
	switch(direction){/*depending on where the jump is, find out the captured piece*/
	case LEFT_FORWARD:{ 
		c=piece.getColumn()-1;
		d=piece.getRow()+1;
		x=piece.getColumn()-2;/*landing spot of this jump*/
		y=piece.getRow()+2;
		break;}
	case RIGHT_FORWARD:
		c=piece.getColumn()+1;
		d=piece.getRow()+1;
		x=piece.getColumn()+2;
		y=piece.getRow()+2;
		break;
	case LEFT_BACK:
		c=piece.getColumn()-1;
		d=piece.getRow()-1;
		x=piece.getColumn()-2;
		y=piece.getRow()-2;
		break;
	case RIGHT_BACK:
		c=piece.getColumn()+1;
		d=piece.getRow()-1;
		x=piece.getColumn()+2;
		y=piece.getRow()-2;
		break;
	}/*switch direction*/
	// All four indices are checked before the array is read, so a jump near an edge gives false
	// instead of an index exception.
	if(!(c<0 || d<0 || x<0 || y<0)){
	    int maxIndex=getBoardSize();
	    if(!(c>=maxIndex || d>=maxIndex || x>=maxIndex || y>=maxIndex)){/*all covered squares inside board, no array bounds exception*/
		Boolean color=occupation[c][d];/*find out what color is at capture square*/
		// In the occupation matrix null means empty; otherwise the value equals isWhite for the
		// piece's own side. The middle square must hold the other side and the landing square must
		// be null.
		if(color!=null && !( isWhite && color || !isWhite && !color) && occupation[x][y]==null){/*there must be an opponent's piece to jump and the square beyond the opponent must be empty*/
			returnValue=true;
		}
	    }/*all covered squares inside board, no array bounds exception*/
	}
	return returnValue;
	}/*method canCaptureInDirection*/


@Override
public Board createInitialBoard() {
	ArrayList<Piece> whitePieces=new ArrayList<>();
	ArrayList<Piece> blackPieces=new ArrayList<>();
	// White starts with 12 men: rows 0 and 2 on even columns, plus row 1 on odd columns.
	for(int d=0;d<3;d+=2) {/*even rows in the first half*/
		for(int c=0;c<8;c+=2) whitePieces.add(new Piece(c,d,Piece.PieceType.MAN));
		}
	for(int c=1;c<8;c+=2){/*odd row in the first half */
		whitePieces.add(new Piece(c,1,Piece.PieceType.MAN));
		}
	// Black starts with 12 men: rows 5 and 7 on odd columns, plus row 6 on even columns.
	for(int d=5;d<8;d+=2) {/*odd rows in secone half*/
		for(int c=1;c<8;c+=2) blackPieces.add(new Piece(c,d,Piece.PieceType.MAN));
		}
	for(int c=0;c<8;c+=2) {/*even row in the second half*/
		blackPieces.add(new Piece(c,6,Piece.PieceType.MAN));
		}
	Board board=null;
    try {
        board=new Board(this,toPieceArray(whitePieces),toPieceArray(blackPieces));
    } catch (MoveException what) {
        // If the Board constructor fails, the message is printed and null is returned.
        System.out.println("DraughtsPL "+what.getMessage());
        board=null;
        }
    return board;
    }/*method createInitialBoard*/
@Override
public int getMaxScore() {
    return scoreLimit;
    }
@Override
public int getMinScore() {
    return moveLimit;
    }


}
