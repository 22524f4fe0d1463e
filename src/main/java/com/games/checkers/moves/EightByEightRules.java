/*
 * Supplies 8x8 draughts move generation: one-square diagonal steps for men, one-step moves for
 * queens and recursive multi-hop capture sequences, plus the 24-man starting layout and score
 * bounds. generateAllMovesForOneMan either routes to generateCaptureSequences, which walks board
 * copies and calls the Board-based canCaptureInDirection at each hop, or to the queen and
 * simple-move helpers. Each generator returns null instead of an empty list. hasAnyCapture and the
 * grid-based canCaptureInDirection answer whether any jump exists from a Boolean grid, without
 * building paths. White men use the FORWARD directions (row + 1 in the capture code), black men
 * the BACK ones, and queens use every direction.
 */
package com.games.checkers.moves;

import com.games.checkers.MainActivity;

import java.util.ArrayList;

/**
 * Rules for draughts on an 8x8 board
 *
 */
public class EightByEightRules extends DraughtsRules {
    /**
     * Returned unchanged by getMaxScore; being public and non-final, it can be reassigned from
     * outside.
     */
    public int maxScore = 60;
    /**
     * Returned unchanged by getMinScore; like maxScore, it is public and non-final.
     */
    public int minScore = 40;

    /** Creates rules for an 8x8 board */
    public EightByEightRules() {
        // Board dimension 8; getBoardSize() bounds checks in canCaptureInDirection depend on it.
        super(8);
    }

    /**
     * Picks one generator by mode: with checkCapture it returns only capture sequences; otherwise
     * a queen gets its one-step moves and a man gets up to two simple moves. A man's directions
     * come from board.isWhiteTurn(), not from the piece, so the caller must pass a man of the side
     * to move. The result is null, never an empty list, when nothing is found.
     */
    @Override
    public ArrayList<MovePath> generateAllMovesForOneMan(Piece man, Board board, boolean checkCapture) throws MoveException {
        if (man == null) {
            throw new MoveException("DraughtsPL generateAllMovesForOneMan. Man is null");
        }
        if (board == null) {
            throw new MoveException("DraughtsPL generateAllMovesForOneMan. board is null");
        }

        ArrayList<MovePath> allMovesForOneMan = null;
        if (checkCapture) {
            // A null path marks the start of a sequence, so the man's own square becomes the first
            // step.
            allMovesForOneMan = generateCaptureSequences(man, board, null);
        }
        else if (man.getType() == Piece.PieceType.QUEEN)
            allMovesForOneMan = generateQueenMoves(man, board);
        else {
            allMovesForOneMan = new ArrayList<MovePath>();
            DraughtsRules.Direction dir1 = DraughtsRules.Direction.LEFT_FORWARD;
            DraughtsRules.Direction dir2 = DraughtsRules.Direction.RIGHT_FORWARD;
            // Black men step toward lower rows, so the BACK pair replaces the FORWARD pair.
            if (!board.isWhiteTurn()) {
                dir1 = DraughtsRules.Direction.LEFT_BACK;
                dir2 = DraughtsRules.Direction.RIGHT_BACK;
            }
            MovePath leftForwardMove = getSimpleMove(man, board, dir1);
            if (leftForwardMove != null)
                allMovesForOneMan.add(leftForwardMove);
            MovePath rightForwardMove = getSimpleMove(man, board, dir2);
            if (rightForwardMove != null)
                allMovesForOneMan.add(rightForwardMove);
            // An empty list is turned into null, matching the other generators; callers test for
            // null.
            if (allMovesForOneMan.size() <= 0)
                allMovesForOneMan = null;
        }
        return allMovesForOneMan;
    }

    /**
     * Lists single-square diagonal steps into empty neighbouring squares, one per Direction value;
     * longer slides are not generated here. For a queen at column 3, row 3 the candidates are
     * (2,4), (4,4), (2,2) and (4,2). Passing a non-queen raises MoveException.
     */
    private ArrayList<MovePath> generateQueenMoves(Piece man, Board board) throws MoveException {

        if (man.getType() != Piece.PieceType.QUEEN)
            throw new MoveException("ManType is not QUEEN in genarateAllMovesForOneQueen,type is " +
                    man.getType());

        int initColumn = man.getColumn();
        int initRow = man.getRow();
        ArrayList<MovePath> allMovesForOneQueen = new ArrayList<MovePath>();

        for (DraughtsRules.Direction d : DraughtsRules.Direction.values()) {
            int deltaRow = 0, deltaCol = 0;
            switch(d) {
                case LEFT_FORWARD:
                    deltaRow = 1;
                    deltaCol = -1;
                    break;
                case RIGHT_FORWARD:
                    deltaRow = 1;
                    deltaCol = 1;
                    break;
                case LEFT_BACK:
                    deltaRow = -1;
                    deltaCol = -1;
                    break;
                case RIGHT_BACK:
                    deltaRow = -1;
                    deltaCol = 1;
                    break;
                default:
                    break;
            }
            int nextCol = deltaCol + initColumn;
            int nextRow = deltaRow + initRow;
            if (isEmptySquare(nextCol, nextRow, board)) {
                // Each queen path has exactly two steps: the start square, then the neighbour.
                MovePath move = new MovePath();
                move.addStep(initColumn, initRow);
                move.addStep(nextCol, nextRow);
                allMovesForOneQueen.add(move);
            }
        }
        if (allMovesForOneQueen.size() <= 0)
            allMovesForOneQueen = null;
        return allMovesForOneQueen;
    }

    /**
     * Board-based capture test used while building sequences. The adjacent diagonal square must
     * hold an opponent piece (black when white moves, white when black moves), and the square two
     * steps away must be empty. A man may only jump a man, while a queen may also jump a queen.
     */
    protected boolean canCaptureInDirection(Piece man, Board board, DraughtsRules.Direction forwardDir) {
        int middleColumn = 0;
        int middleRow = 0;
        int nextColumn = 0;
        int nextRow = 0;
        switch (forwardDir) {
            case LEFT_FORWARD:
                middleColumn = man.getColumn() - 1;
                middleRow = man.getRow() + 1;
                nextColumn = man.getColumn() - 2;
                nextRow = man.getRow() + 2;
                break;
            case RIGHT_FORWARD:
                middleColumn = man.getColumn() + 1;
                middleRow = man.getRow() + 1;
                nextColumn = man.getColumn() + 2;
                nextRow = man.getRow() + 2;
                break;
            case LEFT_BACK:
                middleColumn = man.getColumn() - 1;
                middleRow = man.getRow() - 1;
                nextColumn = man.getColumn() - 2;
                nextRow = man.getRow() - 2;
                break;
            case RIGHT_BACK:
                middleColumn = man.getColumn() + 1;
                middleRow = man.getRow() - 1;
                nextColumn = man.getColumn() + 2;
                nextRow = man.getRow() - 2;
                break;
        }

        boolean generateCapture = false;
        Board.Color middleSquareColor = board.getColor(middleColumn, middleRow);
        if (board.isWhiteTurn() && middleSquareColor == Board.Color.BLACK ||
                !board.isWhiteTurn() && middleSquareColor == Board.Color.WHITE) {
            // an ordinary man may not capture a queen
            if (man.getType() != Piece.PieceType.QUEEN) {
                // The middle piece's type is read from the shared MainActivity.board, not from the
                // board argument.
                Piece middleCheckersPiece = MainActivity.board.getPiece(middleColumn, middleRow);
                if (middleCheckersPiece != null &&
                        middleCheckersPiece.getType() == Piece.PieceType.QUEEN) {
                    return false;
                }
            }
            // The landing square two steps away must be empty for the jump to count.
            if (isEmptySquare(nextColumn, nextRow, board)) {
                generateCapture = true;
            }
        }
        return generateCapture;
    }

    /**
     * Gives a yes/no answer on a Boolean grid, stopping at the first direction that allows a jump.
     * Direction choice mirrors generateCaptureSequences: queens try all four, white men the
     * FORWARD pair and black men the BACK pair.
     */
    @Override
    protected boolean hasAnyCapture(Piece man, boolean whiteToMove, Boolean[][] grid) {
        DraughtsRules.Direction[] directions = {DraughtsRules.Direction.LEFT_FORWARD, DraughtsRules.Direction.RIGHT_FORWARD};
        DraughtsRules.Direction[] backDirections = {DraughtsRules.Direction.LEFT_BACK, DraughtsRules.Direction.RIGHT_BACK};

        if (man.getType() == Piece.PieceType.QUEEN)
            directions = DraughtsRules.Direction.values();
        else if (!whiteToMove)
            directions = backDirections;

        for (DraughtsRules.Direction dir : directions) {
            if (canCaptureInDirection(man, whiteToMove, grid, dir))
                return true;
        }
        return false;
    }

    /**
     * Grid variant of the capture test. grid[column][row] is null for an empty square, true for a
     * white piece and false for a black one. It rejects any jump whose middle or landing square
     * falls outside 0..getBoardSize()-1.
     */
    @Override
    protected boolean canCaptureInDirection(Piece man, boolean whiteToMove, Boolean[][] grid, DraughtsRules.Direction forwardDir) {
        int middleColumn = 0;
        int middleRow = 0;
        int nextColumn = 0;
        int nextRow = 0;
        switch (forwardDir) {
            case LEFT_FORWARD:
                middleColumn = man.getColumn() - 1;
                middleRow = man.getRow() + 1;
                nextColumn = man.getColumn() - 2;
                nextRow = man.getRow() + 2;
                break;
            case RIGHT_FORWARD:
                middleColumn = man.getColumn() + 1;
                middleRow = man.getRow() + 1;
                nextColumn = man.getColumn() + 2;
                nextRow = man.getRow() + 2;
                break;
            case LEFT_BACK:
                middleColumn = man.getColumn() - 1;
                middleRow = man.getRow() - 1;
                nextColumn = man.getColumn() - 2;
                nextRow = man.getRow() - 2;
                break;
            case RIGHT_BACK:
                middleColumn = man.getColumn() + 1;
                middleRow = man.getRow() - 1;
                nextColumn = man.getColumn() + 2;
                nextRow = man.getRow() - 2;
                break;
        }

        // Example: a man at column 1, row 2 jumping LEFT_FORWARD would land at column -1, so it is
        // rejected before the grid is indexed, avoiding ArrayIndexOutOfBoundsException.
        if (middleColumn < 0 || middleRow < 0 || nextColumn < 0 || nextRow < 0)
            return false;
        int boardDim = getBoardSize();
        if (middleColumn >= boardDim || middleRow >= boardDim ||
                nextColumn >= boardDim || nextRow >= boardDim)
            return false;

        boolean generateCapture = false;
        Boolean middleSquareOccupier = grid[middleColumn][middleRow];
        // A null middle square is empty and can never be jumped.
        if (middleSquareOccupier != null &&
                (!whiteToMove && middleSquareOccupier ||    // piece is white
                        whiteToMove && !middleSquareOccupier)) {  // piece is black
            // an ordinary man may not capture a queen
            if (man.getType() != Piece.PieceType.QUEEN) {
                // As in the Board variant, the queen check consults MainActivity.board rather than
                // grid, so the result depends on that board's piece at these coordinates.
                Piece middleCheckersPiece = MainActivity.board.getPiece(middleColumn, middleRow);
                if (middleCheckersPiece != null &&
                        middleCheckersPiece.getType() == Piece.PieceType.QUEEN) {
                    return false;
                }
            }
            if (grid[nextColumn][nextRow] == null)
                generateCapture = true;
        }
        return generateCapture;
    }

    /**
     * Recursive method for capture moves generation -
     * invoked by generateAllMovesForOneMan
     * @param man Checkers piece to check.
     * @param board  Board
     * @param moveSoFar - moves sequence generated so far (or null if first hop in sequence)
     * @return list of move sequences
     */
    public ArrayList<MovePath> generateCaptureSequences(Piece man, Board board, MovePath moveSoFar) {
        // directions
        DraughtsRules.Direction[] directions = {DraughtsRules.Direction.LEFT_FORWARD, DraughtsRules.Direction.RIGHT_FORWARD};
        DraughtsRules.Direction[] backDirections = {DraughtsRules.Direction.LEFT_BACK, DraughtsRules.Direction.RIGHT_BACK};
        // Black men capture toward lower rows. The queen override below takes precedence, so
        // queens of either colour try all four directions.
        if (!board.isWhiteTurn()) { // black to move
            directions = backDirections;
        }
        if (man.getType() == Piece.PieceType.QUEEN)
            directions = DraughtsRules.Direction.values();

        // Each call returns every complete sequence reachable from man's square. A sequence is
        // complete when no further jump exists, and the path built so far is then returned as a
        // leaf. For a call with a non-null moveSoFar the list is therefore never empty, which is
        // why addAll below can use the recursive result directly. Only a top-level call with no
        // jump yields null.
        ArrayList<MovePath> generatedCaptureSequences = new ArrayList<MovePath>();
        int nextColumn = 0;
        int nextRow = 0;
        // Despite its name, this stays true once any direction yields a jump, and the call is then
        // not a leaf.
        boolean foundCaptureInThisDirection = false;

        // for each direction
        for (DraughtsRules.Direction forwardDir : directions) {
            switch (forwardDir) {
                case LEFT_FORWARD:
                    nextColumn = man.getColumn() - 2;
                    nextRow = man.getRow() + 2;
                    break;
                case RIGHT_FORWARD:
                    nextColumn = man.getColumn() + 2;
                    nextRow = man.getRow() + 2;
                    break;
                case LEFT_BACK:
                    nextColumn = man.getColumn() - 2;
                    nextRow = man.getRow() - 2;
                    break;
                case RIGHT_BACK:
                    nextColumn = man.getColumn() + 2;
                    nextRow = man.getRow() - 2;
                    break;
            }

            // check for capture
            if (canCaptureInDirection(man, board, forwardDir)) { // capture in this direction
                foundCaptureInThisDirection = true;
                // Each branch works on its own copies of the board and the path, so sibling
                // directions do not see each other's hops.
                Board boardAfterCapture = new Board(board);
                MovePath newMoveSoFar = new MovePath(moveSoFar);

                // Existing new move or capture hop just generated?
                if (newMoveSoFar.getSize() == 0) { // first capture
                    // On the first hop the starting square is recorded before the landing square.
                    // Later hops append landing squares only, so a path lists the squares the man
                    // stands on, not the jumped ones.
                    newMoveSoFar.addStep(man.getColumn(), man.getRow());
                    boardAfterCapture.updateSquare(man.getColumn(), man.getRow(),
                            board.isWhiteTurn(), true, true);
                }
                // Update new move and board with captured piece
                newMoveSoFar.addStep(nextColumn, nextRow);
                // Example: a white man at (2,2), a black man at (3,3) and an empty (4,4) give a
                // RIGHT_FORWARD jump. The path becomes (2,2),(4,4), and the search continues from
                // a new piece of the same type at (4,4).
                Piece nextMan = new Piece(nextColumn, nextRow, man.getType());
                boardAfterCapture.movePiece(man.getColumn(), man.getRow(),
                        nextMan.getColumn(), nextMan.getRow(),
                        !board.isWhiteTurn(), true, true);

                // recursive call to check for further captures
                ArrayList<MovePath> additionalCaptures = generateCaptureSequences(nextMan, boardAfterCapture,
                        newMoveSoFar);

                // these move sequence results will be returned to calling method
                generatedCaptureSequences.addAll(additionalCaptures);

            }
        }
        // Leaf case: no jump exists from here, so the accumulated path is flagged as a capture and
        // returned. At the top level (moveSoFar null) nothing is added.
        if (!foundCaptureInThisDirection && moveSoFar != null) {
            moveSoFar.setCapture(true);
            generatedCaptureSequences.add(moveSoFar);
        }
        if (generatedCaptureSequences.size() == 0)
            generatedCaptureSequences = null;
        return generatedCaptureSequences;
    }

    /**
     * Checkers board comprised of Checkers pieces at their starting position
     * squares with white at rows 1-3 and black at rows 6-8
     * This implementation works for boards with maxColumnRow = 8
     * @return Checkers board with starting position
     */
    @Override
    public Board createInitialBoard() {
        // Places all 24 men on squares whose column plus row is odd. White gets 12: rows 0 and 2
        // at odd columns, and row 1 at even columns. Black gets 12: rows 5 and 7 at even columns,
        // and row 6 at odd columns. Rows 3 and 4 stay empty.
        ArrayList<Piece> whiteManList = new ArrayList();
        ArrayList<Piece> blackManList = new ArrayList();

        // white in first 3 rows
        for (byte row = 0; row < 3; row +=2)
            for (byte column = 1; column < 8; column += 2)
                whiteManList.add(new Piece(column, row, Piece.PieceType.MAN));
        for (byte column = 0; column < 8; column += 2)
            whiteManList.add(new Piece(column, 1, Piece.PieceType.MAN));
        // black in last 3 rows
        for (byte row = 5; row < 8; row +=2)
            for (byte column = 0; column < 8; column += 2)
                blackManList.add(new Piece(column, row, Piece.PieceType.MAN));
        for (byte column = 1; column < 8; column += 2)
            blackManList.add(new Piece(column, 6, Piece.PieceType.MAN));

        Board checkersBoard = null;
        // If Board construction throws MoveException, the message is printed and null is returned,
        // so callers must handle a null board.
        try {
            checkersBoard = new Board(this, this.toPieceArray(whiteManList), this.toPieceArray(blackManList));
        } catch(MoveException me) {
            System.out.println("DraughtsPL " + me.getMessage());
        }
        return(checkersBoard);
    }

    @Override
    public int getMaxScore() {
        return maxScore;
    }

    @Override
    public int getMinScore() {
        return minScore;
    }
}
