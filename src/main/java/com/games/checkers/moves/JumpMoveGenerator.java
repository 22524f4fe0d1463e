package com.games.checkers.moves;

import java.util.ArrayList;

/**
 * Move path generator for capture moves on an 8x8 board. Men jump over an
 * adjacent opponent piece in any diagonal direction, kings capture along
 * the whole diagonal.
 * @see PolishMoveGenerator
 * @see Board
 */
public class JumpMoveGenerator extends PolishMoveGenerator {

  /**
   * The constructor simply sends the size of the game board to the superclass,
   * sets the mandatoryCapture flag to false;
   */
  public JumpMoveGenerator()
  {
    super(8);
    setMandatoryCapture(false);

  }

  /**
   * If there is a capture moves then generates all possible moves beginning 
   * from the given square using the given board. 
   * The moves are encapsulated in a collection of MovePath objects. Each MovePath object 
   * contains a set of steps (square coordinates) from the beginning to the last possible square.
   * 
   * @param piece - a Piece object to get the beginning square from
   * @param board - a Board object with the current state of the game 
   * @param previous - a MovePath object with all steps 
   *  from the first to the current possible move. This is null in the beginning.
   * @return - a collection of MovePath objects with steps that encapsulate all possible
   * moves beginning from the specified square. 
   */
  @Override
  public ArrayList<MovePath> generateCaptures(Piece piece, Board board, MovePath previous)
  {
    // A white piece on the last row (row 7 on this 8x8 board) or a black piece on row 0 becomes a
    // QUEEN. This changes the type of the passed piece itself, before any jumps are generated.
    if (board.isWhiteTurn() && piece.getRow() == board.getSize() - 1) 
      piece.setType(Piece.PieceType.QUEEN);
    if (!board.isWhiteTurn() && piece.getRow() == 0)
      piece.setType(Piece.PieceType.QUEEN);
    // Queens use the long-range generator. No incoming direction is given, so all four directions
    // are tried.
    if (piece.getType() == Piece.PieceType.QUEEN)
      return generateQueenJumps(piece, board, previous, null);
    
    ArrayList<MovePath> todoList = new ArrayList<MovePath>();
    ArrayList<MovePath> returnMovePaths = null;
    boolean isTerminal = true;
    int i = 0;
    int j = 0;
    
    // For each direction, (i, j) is the landing square two steps away. For example, column 3, row
    // 2 with RIGHT_FORWARD lands on column 5, row 4.
    for (DraughtsRules.Direction direction : DraughtsRules.Direction.values() ) 
    {
      switch (direction)
      {
      case LEFT_FORWARD:
        i = piece.getColumn() - 2;
        j = piece.getRow() + 2;
        break;
      case RIGHT_FORWARD:
        i = piece.getColumn() + 2;
        j = piece.getRow() + 2;
        break;
      case LEFT_BACK:
        i = piece.getColumn() - 2;
        j = piece.getRow() - 2;
        break;
      case RIGHT_BACK:
        i = piece.getColumn() + 2;
        j = piece.getRow() - 2;
        break;
      }
      if (canJumpInDirection(piece, board, direction)) 
      {
        Board newBoard = new Board(board);
        MovePath newMove = new MovePath(previous);
        // The starting square is added and marked only when the path is still empty, that is, on
        // the first jump of a chain.
        if (newMove.getSize() == 0) 
        {
          newMove.addStep(piece.getColumn(), piece.getRow());
          newBoard.updateSquare(piece.getColumn(), piece.getRow(), board.isWhiteTurn(),true,true);
        }
        newMove.addStep(i, j);
        Piece newPiece = new Piece(i, j, piece.getType());
        newBoard.movePiece(piece.getColumn(), piece.getRow(), newPiece.getColumn(), newPiece.getRow(), 
            !board.isWhiteTurn(), false, true);
        // Recursion continues from the landing square, and each jump adds one step to the path.
        returnMovePaths = generateCaptures(newPiece, newBoard, newMove);
        todoList.addAll(returnMovePaths);
        isTerminal = false;
      }
    }
    // A path is recorded only once no direction allows a further jump. Because previous is null at
    // the top level, a piece with no capture at all adds nothing here.
    if (isTerminal && previous != null) {
      //stop here if no further jumps are possible
      previous.setCapture(true);
      todoList.add(previous);
    }
    // An empty result is reported as null, not as an empty list.
    if (todoList.size() > 0) return todoList;
    else return null;
  }

  /**
   * if there is a capture, generates all possible king moves beginning from the given square using 
   * the given board. The moves are encapsulated in a collection of MovePath objects.
   * Each MovePath object contains a set of steps (square coordinates)
   * - whole path from the beginning to the last possible square.
   * 
   * @param piece - a Piece object to get the beginning square from
   * @param board - a Board object with the current state of the game 
   * @param previous - a MovePath object with all steps 
   *  from the first to the current possible move. This is null in the beginning.
   * @param fromDirection - current direction of the king move
   * @return - a collection of MovePath objects with steps (coordinates of the squares).
   */
  @Override
  protected ArrayList<MovePath> generateQueenJumps(Piece piece, Board board, MovePath previous,
      DraughtsRules.Direction fromDirection)
  {
    if (piece.getType() != Piece.PieceType.QUEEN)
      return null;

    ArrayList<MovePath> todoList = new ArrayList<MovePath>();
    ArrayList<MovePath> returnMovePaths = null;
    boolean isTerminal = true;
    // After the first jump, the direction leading straight back is skipped.
    DraughtsRules.Direction oppositeDirection = getOpposite(fromDirection);
    for (DraughtsRules.Direction direction : DraughtsRules.Direction.values())
    {
      // avoid going backwards (if we already jumped)
      if (fromDirection != null && oppositeDirection == direction) 
        continue; // try the next direction

      ArrayList<Position> jumpLandingPositions = 
        findCaptureLandings(piece.getColumn(), piece.getRow(), board, direction);
      
      if (jumpLandingPositions != null) 
      {
        ArrayList<MovePath> newTodoList = new ArrayList<MovePath>();

        // Every landing square beyond the captured piece starts its own branch.
        for (int k = 0; k < jumpLandingPositions.size(); k++) 
        {
          Position jumpLandingPosition = jumpLandingPositions.get(k);
          Board newBoard = new Board (board);
          MovePath newMove = new MovePath(previous);
          if (newMove.getSize() == 0) 
          {
            newMove.addStep(piece.getColumn(), piece.getRow());
            // The starting square is marked only on the first jump of the chain, when the path is
            // empty.
            newBoard.updateSquare(piece.getColumn(), piece.getRow(), board.isWhiteTurn(),true,true);
          }
          newMove.addStep(jumpLandingPosition.getColumn(), jumpLandingPosition.getRow());
          Piece newPiece = new Piece(jumpLandingPosition.getColumn(), 
              jumpLandingPosition.getRow(), piece.getType());
          newBoard.movePiece(piece.getColumn(), piece.getRow(), newPiece.getColumn(), newPiece.getRow(), 
              !board.isWhiteTurn(), false, true);
          // The direction just used is passed on, so the next level can exclude its opposite.
          returnMovePaths = generateQueenJumps(newPiece, newBoard, newMove, direction);
          newTodoList.addAll(returnMovePaths);
          isTerminal = false;
        }
        //filter out results with less number of captured pieces
        int currentLevelCaptures = previous != null ? previous.getSize() + 1 : 2; 
        // currentLevelCaptures is the step count of a path that stops at this level: previous size
        // plus one, or 2 at the top (start square plus one landing). For example, a previous path
        // of 3 steps gives 4.
        int deepestCapture = currentLevelCaptures;
        for (int l = 0; l < newTodoList.size(); l++) 
        {
          int size = (newTodoList.get(l)).getSize();
          if (size > deepestCapture) {
            deepestCapture = size;
            // Finding one longer path is enough to decide that the shorter ones are dropped.
            break; //we will remove sub-deepest chains anyway
          }
        }
        if (deepestCapture > currentLevelCaptures)
        {
          // Remove the chains that stop at the current level
          for (int c = 0; c < newTodoList.size(); c++)
          {
            // Only paths of exactly the current-level length are removed. Longer paths of
            // different lengths are all kept.
            if ((newTodoList.get(c)).getSize() == currentLevelCaptures)
            {
              newTodoList.remove(c);
              // The index is stepped back because remove shifts the next element into slot c.
              c--;
            }
          }
        }            
        todoList.addAll(newTodoList);
      }
    }
    if (isTerminal && previous != null) 
    {
      //stop here if no further jumps are possible
      previous.setCapture(true);
      todoList.add(previous);
    }
    if (todoList.size() > 0) return todoList;
    else return null;
  }

  /**
   * Generates a list of landing positions for queen jump
   * 
   * @param i - the beginning column
   * @param j - the beginning row
   * @param board - a Board object with the current state of the game 
   * @param direction - the current direction of move
   * @return - a collection of Position objects
   */
  private ArrayList<Position> findCaptureLandings
    (int i, int j, Board board, DraughtsRules.Direction direction)
  {
    ArrayList<Position> moves = new ArrayList<Position>();
    int deltaI = 0;
    int deltaJ = 0;
    switch (direction)
    {
    case LEFT_FORWARD:
      deltaI = -1;
      deltaJ = 1;
      break;
    case RIGHT_FORWARD:
      deltaI = 1;
      deltaJ = 1;
      break;
    case LEFT_BACK:
      deltaI = -1;
      deltaJ = -1;
      break;
    case RIGHT_BACK:
      deltaI = 1;
      deltaJ = -1;
      break;
    }
    
    i = i + deltaI; //first search for an opponent piece on the next square
    j = j + deltaJ;
    while (isEmptySquare(i, j, board)) {
      i = i + deltaI;
      j = j + deltaJ;
    }
    Board.Color opponent = board.getColor(i, j); // check color on possible jump square
    if (opponent == null  
        || opponent == Board.Color.WHITE && board.isWhiteTurn()  // own piece
        || opponent == Board.Color.BLACK && !board.isWhiteTurn() // own piece
        )
    {
      //cannot move there if no opponent piece, so do not search for empty places
      return null;
    } else {
      // A piece already captured in this move cannot be jumped, so this direction gives no landings.
      if (board.getPiece(i,j).isCaptured()) {
        return null;
      }
      // step past the captured piece
      i = i + deltaI;
      j = j + deltaJ;
    }

    // every square after the captured piece is a possible landing
    while (isEmptySquare(i, j, board))
    {
      moves.add(new Position(i, j));
      i = i + deltaI;
      j = j + deltaJ;
    }
    // No landing squares are reported as null, which the caller checks before iterating.
    if (moves.size() > 0) return moves;
    else return null;
  }

  /**
   * Checks if a piece can jump in the given direction.
   * @param piece - a Piece object to check for.
   * @param board - a Board object with the current state of the game
   * @param direction - direction to check.
   * @return true if the piece can jump.
   */
  @Override
  protected boolean canJumpInDirection(Piece piece, Board board, DraughtsRules.Direction direction)
  {
    boolean result = false;
    int i, i2, j, j2;
    
    // (i, j) is the adjacent square that is jumped over, and (i2, j2) is the landing square beyond
    // it.
    switch (direction)
    {
    case LEFT_FORWARD:
      i = piece.getColumn() - 1;
      j = piece.getRow() + 1;
      i2 = piece.getColumn() - 2;
      j2 = piece.getRow() + 2;
      break;
    case RIGHT_FORWARD:
      i = piece.getColumn() + 1;
      j = piece.getRow() + 1;
      i2 = piece.getColumn() + 2;
      j2 = piece.getRow() + 2;
      break;
    case LEFT_BACK:
      i = piece.getColumn() - 1;
      j = piece.getRow() - 1;
      i2 = piece.getColumn() - 2;
      j2 = piece.getRow() - 2;
      break;
    case RIGHT_BACK:
      i = piece.getColumn() + 1;
      j = piece.getRow() - 1;
      i2 = piece.getColumn() + 2;
      j2 = piece.getRow() - 2;
      break;
    // An unknown direction checks square (0, 0).
    default:
      i = 0;
      j = 0;
      i2 = 0;
      j2 = 0;
      break;
    }
    
    //Opponent piece becomes a possible capture
    Board.Color opponent = board.getColor(i, j);  
    boolean isQueen = board.isQueen(i, j);
    if ( (!board.isWhiteTurn() && (opponent == Board.Color.WHITE && isQueen)) //white piece captured by black
        ||
        (board.isWhiteTurn() && (opponent == Board.Color.BLACK && isQueen)) //black piece captured by white
        )
    {
      // The jump is allowed only if the landing square is an empty square on the board.
      if (isEmptySquare(i2, j2, board))
        result = true;
    }
    return result;
  }

}
