/*
 * Sets out what every variant supplies (its opening board, the moves of one piece, and its capture
 * tests) and builds generateAllMoves on top of them. generateAllMoves reads the side to move from
 * the board, asks each of that side's pieces whether it can capture using one map snapshot, and
 * then collects each piece's moves, captures only or plain moves only. The mandatoryCapture flag
 * decides whether plain moves are also collected while a capture exists. The helpers treat forward
 * as higher y for both colours.
 */
package com.games.checkers.moves;

import java.util.ArrayList;

/**
 * The base of every variant's move rules: the board size, the four directions, the flags a
 * variant sets and the helpers the rule classes share. x is the column and y the row; white moves
 * toward higher y.
 */
public abstract class DraughtsRules {

    /** LEFT_FORWARD is x-1,y+1; RIGHT_FORWARD x+1,y+1; LEFT_BACK x-1,y-1; RIGHT_BACK x+1,y-1. */
    public enum Direction { LEFT_FORWARD, RIGHT_FORWARD, LEFT_BACK, RIGHT_BACK }

    private final int boardSize;
    /**
     * Capture is mandatory unless a variant turns it off; generateAllMoves then adds plain moves
     * beside the captures.
     */
    private boolean mandatoryCapture = true;
    private boolean backwardCaptureAllowed = true;
    private boolean mediumQueen = true;

    public DraughtsRules(int boardSize) {
        this.boardSize = boardSize;
    }

    public int getBoardSize() {
        return boardSize;
    }

    public abstract Board createInitialBoard();

    /**
     * The moves of one piece for the side to move: only its capture sequences when onlyCaptures is
     * set, else its plain moves. Null when it has none.
     */
    public abstract ArrayList<MovePath> generateAllMovesForOneMan(Piece man, Board board, boolean onlyCaptures)
            throws MoveException;

    protected abstract boolean hasAnyCapture(Piece man, boolean white, Boolean[][] piecesMap);

    protected abstract boolean canCaptureInDirection(Piece man, boolean white, Boolean[][] piecesMap,
            Direction direction);

    /**
     * The moves of the side to move. When one of its pieces can capture, only captures come back,
     * or, where capture is not mandatory, the plain moves beside them. Empty when it has no move.
     */
    public ArrayList<MovePath> generateAllMoves(Board board) throws MoveException {
        // The map is built once and shared by every hasAnyCapture call in the first pass.
        Boolean[][] piecesMap = board.getPiecesMap();
        ArrayList<Piece> pieces = board.isWhiteTurn() ? board.getWhitePieces() : board.getBlackPieces();
        boolean capture = false;
        for (Piece piece : pieces) {
            // Once capture is true the or short-circuits, so the remaining pieces are not tested.
            capture = capture || hasAnyCapture(piece, board.isWhiteTurn(), piecesMap);
        }
        ArrayList<MovePath> moves = new ArrayList<MovePath>();
        for (Piece piece : pieces) {
            // onlyCaptures follows capture: when nobody can capture every piece gives its plain
            // moves, and when someone can, the pieces without a capture return null and add
            // nothing.
            ArrayList<MovePath> pieceMoves = generateAllMovesForOneMan(piece, board, capture);
            if (pieceMoves != null) {
                moves.addAll(pieceMoves);
            }
            // Plain moves are fetched a second time only when a capture exists; with no capture
            // the first call already returned them, so they are never added twice.
            if (capture && !mandatoryCapture) {
                pieceMoves = generateAllMovesForOneMan(piece, board, false);
                if (pieceMoves != null) {
                    moves.addAll(pieceMoves);
                }
            }
        }
        return moves;
    }

    /** True for a square on the board with no piece on it. */
    protected boolean isEmptySquare(int x, int y, Board board) {
        return x >= 0 && y >= 0 && x < board.getSize() && y < board.getSize() && board.getPiece(x, y) == null;
    }

    /** True for a square of the map that is null, that is, empty. */
    protected boolean isEmptySquare(int x, int y, Boolean[][] piecesMap) {
        // This version checks bounds against the map's own array lengths, not against a board
        // size.
        return x >= 0 && y >= 0 && x < piecesMap.length && y < piecesMap[x].length && piecesMap[x][y] == null;
    }

    /** The reverse direction, or null for null. */
    protected Direction getOpposite(Direction direction) {
        if (direction == null) {
            return null;
        }
        // The enum lists each direction's reverse at the mirrored place.
        Direction[] directions = Direction.values();
        // Reverses sit at mirrored places: LEFT_FORWARD, ordinal 0, maps to index 3, RIGHT_BACK,
        // that is x-1,y+1 to x+1,y-1; RIGHT_FORWARD, ordinal 1, maps to LEFT_BACK.
        return directions[directions.length - 1 - direction.ordinal()];
    }

    /** A one-square diagonal step, or null when that square is off the board or taken. */
    protected MovePath getSimpleMove(Piece man, Board board, Direction direction) {
        // Forward always means y+1 whatever the piece's colour, so a black man's forward steps are
        // the BACK directions; for a man on (2,2), RIGHT_BACK gives (3,1).
        int x = man.getX() + (direction == Direction.LEFT_FORWARD || direction == Direction.LEFT_BACK ? -1 : 1);
        int y = man.getY() + (direction == Direction.LEFT_FORWARD || direction == Direction.RIGHT_FORWARD ? 1 : -1);
        if (!isEmptySquare(x, y, board)) {
            return null;
        }
        MovePath move = new MovePath();
        // The path holds exactly two steps, the start square and then the landing square.
        move.addStep(man.getX(), man.getY());
        move.addStep(x, y);
        return move;
    }

    protected Piece[] toPieceArray(ArrayList<Piece> pieces) {
        return pieces.toArray(new Piece[pieces.size()]);
    }

    public void setMandatoryCapture(boolean mandatoryCapture) {
        this.mandatoryCapture = mandatoryCapture;
    }

    public void setBackwardCaptureAllowed(boolean backwardCaptureAllowed) {
        this.backwardCaptureAllowed = backwardCaptureAllowed;
    }

    public void setMediumQueen(boolean mediumQueen) {
        this.mediumQueen = mediumQueen;
    }

    /** The score limits of a game; the 8x8 rules keep theirs in public fields. */
    public int getMaxScore() {
        return 60;
    }

    public int getMinScore() {
        return 40;
    }
}
