package com.games.checkers.moves;

import com.games.checkers.MainActivity;

import java.util.ArrayList;

/**
 * Move generator for 8x8 draughts. Men move and capture only along their side's two diagonals,
 * while queens slide and capture at any distance in all four. The switch cases map to steps: case
 * 1 is x-1,y+1; case 2 is x+1,y+1; case 3 is x-1,y-1; case 4 is x+1,y-1.
 */
public class DraughtsMoveGenerator extends DraughtsRules {
    private static int[] directionOrdinalCache = null;

    public DraughtsMoveGenerator() {
        // Board size 8, which getBoardSize() returns for every bounds check below.
        super(8);
        // Men here only ever try their side's two directions, captures included (see hasAnyCapture).
        setBackwardCaptureAllowed(false);
    }

    // Squares a queen can land on after jumping the first piece met in direction d.
    private ArrayList<Position> getCaptureLandings(int row, int col, Board currentBoard, Direction d) {
        int horizontalDirection;
        int verticalDirection = -1;
        ArrayList<Position> landingPositions = new ArrayList<>();
        switch (directionOrdinals()[d.ordinal()]) {
            case 1:
                horizontalDirection = 1;
                verticalDirection = -1;
                break;
            case 2:
                horizontalDirection = 1;
                verticalDirection = 1;
                break;
            case 3:
                horizontalDirection = -1;
                verticalDirection = -1;
                break;
            case 4:
                horizontalDirection = -1;
                verticalDirection = 1;
                break;
            default:
                horizontalDirection = 0;
                verticalDirection = 0;
                break;
        }
        int nextRow = row + verticalDirection;
        int nextCol = col + horizontalDirection;
        // Skip empty squares; the square where this stops is the only capture candidate in
        // direction d.
        while (isEmptySquare(nextRow, nextCol, currentBoard)) {
            nextRow += verticalDirection;
            nextCol += horizontalDirection;
        }
        Board.Color captured = currentBoard.getColor(nextRow, nextCol);
        // Passes only for an opponent's piece. A white piece on white's turn fails here, and a
        // black one on black's turn fails at the next check.
        if (captured != null && (captured != Board.Color.WHITE || !currentBoard.isWhiteTurn())) {
            if (captured == Board.Color.BLACK && !currentBoard.isWhiteTurn()) {
                return null;
            }
            // a piece already jumped in this sequence cannot be captured again
            if (currentBoard.getPiece(nextRow, nextCol).isCaptured()) {
                return null;
            }
            nextCol += horizontalDirection;
            nextRow += verticalDirection;
            // Every empty square beyond the jumped piece, up to the next obstruction, is a
            // landing. The list is never returned empty: null stands for no capture.
            while (isEmptySquare(nextRow, nextCol, currentBoard)) {
                landingPositions.add(new Position(nextRow, nextCol));
                nextRow += verticalDirection;
                nextCol += horizontalDirection;
            }
            if (landingPositions.size() <= 0) {
                return null;
            }
            return landingPositions;
        }
        return null;
    }

    private ArrayList<MovePath> generateQueenSlides(Piece queen, Board currentBoard) throws MoveException {
        if (queen.getType() != Piece.PieceType.QUEEN) {
            throw new MoveException("ManType is not QUEEN in genarateAllMovesForOneQueen,type is " + queen.getType());
        }
        byte row = queen.getX();
        byte col = queen.getY();
        ArrayList<MovePath> result = new ArrayList<>();
        // Each empty square along a ray gives one two-step path (start, destination). A ray stops
        // at the first occupied square, so slides never jump.
        for (Direction d : Direction.values()) {
            int nextRow = 0;
            int nextCol = 0;
            switch (directionOrdinals()[d.ordinal()]) {
                case 1:
                    nextRow = -1;
                    nextCol = 1;
                    break;
                case 2:
                    nextRow = 1;
                    nextCol = 1;
                    break;
                case 3:
                    nextRow = -1;
                    nextCol = -1;
                    break;
                case 4:
                    nextRow = 1;
                    nextCol = -1;
                    break;
            }
            int newRow = row + nextRow;
            int newCol = col + nextCol;
            while (isEmptySquare(newRow, newCol, currentBoard)) {
                MovePath path = new MovePath();
                path.addStep(row, col);
                path.addStep(newRow, newCol);
                result.add(path);
                newRow += nextRow;
                newCol += nextCol;
            }
        }
        // Null rather than an empty list when the queen is blocked on every side.
        if (result.size() > 0) {
            return result;
        }
        return null;
    }

    // Lazily built table mapping Direction ordinals to the switch case numbers used in this class.
    static int[] directionOrdinals() {
        int[] iArr = directionOrdinalCache;
        if (iArr == null) {
            iArr = new int[Direction.values().length];
            try {
                iArr[Direction.LEFT_BACK.ordinal()] = 3;
            } catch (NoSuchFieldError unused) {
            }
            try {
                iArr[Direction.LEFT_FORWARD.ordinal()] = 1;
            } catch (NoSuchFieldError unused2) {
            }
            try {
                iArr[Direction.RIGHT_BACK.ordinal()] = 4;
            } catch (NoSuchFieldError unused3) {
            }
            try {
                iArr[Direction.RIGHT_FORWARD.ordinal()] = 2;
            } catch (NoSuchFieldError unused4) {
            }
            directionOrdinalCache = iArr;
        }
        return iArr;
    }

    private boolean queenCanCaptureInDirection(Piece man, boolean isWhitesTurn, Boolean[][] piecesMap, Direction d) {
        boolean canCapture = false;
        int horizontalDirection = -1;
        int verticalDirection;
        switch (directionOrdinals()[d.ordinal()]) {
            case 1:
                horizontalDirection = 1;
                verticalDirection = -1;
                break;
            case 2:
                horizontalDirection = 1;
                verticalDirection = 1;
                break;
            // Cases 3 and 4 rely on horizontalDirection keeping its initial -1.
            case 3:
                verticalDirection = -1;
                break;
            case 4:
                verticalDirection = 1;
                break;
            default:
                verticalDirection = 0;
                horizontalDirection = 0;
                break;
        }
        int nextRow = man.getX() + verticalDirection;
        int nextCol = man.getY() + horizontalDirection;
        while (isEmptySquare(nextRow, nextCol, piecesMap)) {
            nextRow += verticalDirection;
            nextCol += horizontalDirection;
        }
        // If the scan ran off the board, no capture is possible in this direction.
        if (nextRow >= 0 && nextCol >= 0 && nextRow < getBoardSize() && nextCol < getBoardSize()) {
            // In piecesMap, true marks white, false marks black and null marks empty.
            Boolean checkForPiece = piecesMap[nextRow][nextCol];
            // the first piece met must be an opponent's, with an empty square behind it
            if (checkForPiece != null && (!checkForPiece.booleanValue() || !isWhitesTurn) && (checkForPiece.booleanValue() || isWhitesTurn) && isEmptySquare(verticalDirection + nextRow, horizontalDirection + nextCol, piecesMap)) {
                canCapture = true;
            }
            return canCapture;
        }
        return false;
    }

    protected ArrayList<MovePath> generateQueenCaptures(Piece man, Board currentBoard, MovePath currentPath, Direction lastDirection) {
        if (man.getType() != Piece.PieceType.QUEEN) {
            return null;
        }
        ArrayList<MovePath> result = new ArrayList<>();
        boolean canCapture = false;
        // A queen may not reverse along the line it just jumped. The first jump (lastDirection
        // null) may go any way.
        Direction oppositeDirection = getOpposite(lastDirection);
        for (Direction d : Direction.values()) {
            if (lastDirection == null || oppositeDirection != d) {
                ArrayList<Position> positions = getCaptureLandings(man.getX(), man.getY(), currentBoard, d);
                if (positions != null) {
                    canCapture = true;
                    ArrayList<MovePath> results = new ArrayList<>();
                    for (int i = 0; i < positions.size(); i++) {
                        Position landingPosition = positions.get(i);
                        // Each landing gets its own board and path copy, so sibling branches never
                        // see each other's jumps.
                        Board boardCopy = new Board(currentBoard);
                        MovePath pathCopy = new MovePath(currentPath);
                        // An empty path means this is the first jump: record the start square and
                        // update it on the copy.
                        if (pathCopy.getSize() == 0) {
                            pathCopy.addStep(man.getX(), man.getY());
                            boardCopy.updateSquare(man.getX(), man.getY(), currentBoard.isWhiteTurn(), true, true);
                        }
                        pathCopy.addStep(landingPosition.getX(), landingPosition.getY());
                        Piece movedMan = new Piece(landingPosition.getX(), landingPosition.getY(), man.getType());
                        boardCopy.movePiece(man.getX(), man.getY(), movedMan.getX(), movedMan.getY(), !currentBoard.isWhiteTurn(), false, true);
                        // Never null, because pathCopy is non-empty and the recursion returns it
                        // as a finished path when no further jump exists.
                        results.addAll(generateQueenCaptures(movedMan, boardCopy, pathCopy, d));
                    }
                    // if a longer capture sequence exists, drop the paths that stop after this jump
                    int longestMoveSoFar = currentPath != null ? currentPath.getSize() + 1 : 2;
                    int longestMoveFoundInResults = 0;
                    int j = 0;
                    // This only finds whether some result is longer; it stops at the first such
                    // length, not the maximum.
                    while (true) {
                        if (j >= results.size()) {
                            break;
                        }
                        int currResultPathLength = results.get(j).getSize();
                        if (currResultPathLength <= longestMoveSoFar) {
                            j++;
                        } else {
                            longestMoveFoundInResults = currResultPathLength;
                            break;
                        }
                    }
                    if (longestMoveFoundInResults > longestMoveSoFar) {
                        for (int j2 = 0; j2 < results.size(); j2++) {
                            MovePath shortPath = results.get(j2);
                            if (shortPath.getSize() == longestMoveSoFar) {
                                // Step back after removing, so the element shifted into j2 is
                                // still checked.
                                results.remove(j2);
                                j2--;
                            }
                        }
                    }
                    // Pruning compares paths within one direction only.
                    result.addAll(results);
                }
            }
        }
        // If no jump is possible from here, the path so far is the complete move. At the top level
        // (null path) nothing is added, so a queen without captures yields null.
        if (!canCapture && currentPath != null) {
            currentPath.setCapture(true);
            result.add(currentPath);
        }
        if (result.size() == 0) {
            return null;
        }
        return result;
    }

    public ArrayList<MovePath> generateMovesForPiece(Piece man, Board currentBoard, MovePath previousMoves, Boolean allMustCapture) {
        ArrayList<MovePath> result = new ArrayList<>();
        boolean canCapture = false;
        if (man.getType() == Piece.PieceType.QUEEN) {
            // Queens get only capture sequences here; their plain slides come from
            // generateQueenSlides.
            ArrayList<MovePath> results = generateQueenCaptures(man, currentBoard, previousMoves, null);
            return results;
        } else if (allMustCapture.booleanValue() && MainActivity.queenCapturePriority) {
            return null;
        } else {
            int newRow = 0;
            int newCol = 0;
            Direction[] directions = {Direction.LEFT_FORWARD, Direction.RIGHT_FORWARD};
            Direction[] otherDirection = {Direction.LEFT_BACK, Direction.RIGHT_BACK};
            if (!currentBoard.isWhiteTurn()) {
                directions = otherDirection;
            }
            if (man.getType() == Piece.PieceType.QUEEN) {
                directions = Direction.values();
            }
            // The landing is two squares along d, past the adjacent piece that
            // canCaptureInDirection checks.
            for (Direction d : directions) {
                switch (directionOrdinals()[d.ordinal()]) {
                    case 1:
                        newRow = man.getX() - 2;
                        newCol = man.getY() + 2;
                        break;
                    case 2:
                        newRow = man.getX() + 2;
                        newCol = man.getY() + 2;
                        break;
                    case 3:
                        newRow = man.getX() - 2;
                        newCol = man.getY() - 2;
                        break;
                    case 4:
                        newRow = man.getX() + 2;
                        newCol = man.getY() - 2;
                        break;
                }
                if (canCaptureInDirection(man, currentBoard, d)) {
                    Board boardCopy = new Board(currentBoard);
                    MovePath pathCopy = new MovePath(previousMoves);
                    if (pathCopy.getSize() == 0) {
                        pathCopy.addStep(man.getX(), man.getY());
                        boardCopy.updateSquare(man.getX(), man.getY(), currentBoard.isWhiteTurn(), true, true);
                    }
                    pathCopy.addStep(newRow, newCol);
                    Piece movedMan = new Piece(newRow, newCol, man.getType());
                    boardCopy.movePiece(man.getX(), man.getY(), movedMan.getX(), movedMan.getY(), !currentBoard.isWhiteTurn(), true, true);
                    // This continues the chain from the landing square. Because pathCopy is
                    // non-empty, the result includes at least that path.
                    ArrayList<MovePath> results = generateMovesForPiece(movedMan, boardCopy, pathCopy, allMustCapture);
                    if (results != null) {
                        result.addAll(results);
                        canCapture = true;
                    }
                }
            }
            // Same ending rule as for queens, but men's chains are not pruned by length.
            if (!canCapture && previousMoves != null) {
                previousMoves.setCapture(true);
                result.add(previousMoves);
            }
            if (result.size() == 0) {
                return null;
            }
            return result;
        }
    }

    @Override
    public ArrayList<MovePath> generateAllMovesForOneMan(Piece man, Board currentBoard, boolean allMustCapture) throws MoveException {
        // Null input is reported as a MoveException, not returned as null.
        if (man == null) {
            throw new MoveException("DraughtsPL generateAllMovesForOneMan. Man is null");
        }
        if (currentBoard == null) {
            throw new MoveException("DraughtsPL generateAllMovesForOneMan. board is null");
        }
        // In capture mode only capture sequences are returned, or null if this piece has none. The
        // flag passed on is whether any queen of the side to move can capture.
        if (allMustCapture) {
            return generateMovesForPiece(man, currentBoard, null, Boolean.valueOf(hasAnyCapture(currentBoard)));
        }
        if (man.getType() == Piece.PieceType.QUEEN) {
            return generateQueenSlides(man, currentBoard);
        }
        ArrayList<MovePath> result = new ArrayList<>();
        Direction firstDirection = Direction.LEFT_FORWARD;
        Direction secondDirection = Direction.RIGHT_FORWARD;
        // White moves toward +1 y and black toward -1 y, matching the starting rows in
        // createInitialBoard.
        if (!currentBoard.isWhiteTurn()) {
            firstDirection = Direction.LEFT_BACK;
            secondDirection = Direction.RIGHT_BACK;
        }
        MovePath firstMove = getSimpleMove(man, currentBoard, firstDirection);
        if (firstMove != null) {
            result.add(firstMove);
        }
        MovePath secondMove = getSimpleMove(man, currentBoard, secondDirection);
        if (secondMove != null) {
            result.add(secondMove);
        }
        // Null, never an empty list, when the man is blocked.
        if (result.size() <= 0) {
            return null;
        }
        return result;
    }

    // Checks whether any queen of the side to move can capture.
    public boolean hasAnyCapture(Board currentBoard) {
        // isWhitesTurn here holds the pieces map passed to hasAnyCapture.
        Boolean[][] isWhitesTurn = currentBoard.getPiecesMap();
        ArrayList<Piece> men = new ArrayList<>();
        ArrayList<Piece> manList = currentBoard.isWhiteTurn() ? currentBoard.getWhitePieces() : currentBoard.getBlackPieces();
        for (int i = 0; i < manList.size(); i++) {
            Piece man = manList.get(i);
            if (man.getType() == Piece.PieceType.QUEEN && hasAnyCapture(man, currentBoard.isWhiteTurn(), isWhitesTurn)) {
                men.add(man);
            }
        }
        if (men.size() != 0) {
            return true;
        }
        return false;
    }

    protected boolean canCaptureInDirection(Piece man, Board currentBoard, Direction d) {
        int manNextRow;
        int manNextCol;
        int emptyRow;
        int emptyCol;
        boolean canCapture = false;
        switch (directionOrdinals()[d.ordinal()]) {
            case 1:
                manNextRow = man.getX() - 1;
                manNextCol = man.getY() + 1;
                emptyRow = man.getX() - 2;
                emptyCol = man.getY() + 2;
                break;
            case 2:
                manNextRow = man.getX() + 1;
                manNextCol = man.getY() + 1;
                emptyRow = man.getX() + 2;
                emptyCol = man.getY() + 2;
                break;
            case 3:
                manNextRow = man.getX() - 1;
                manNextCol = man.getY() - 1;
                emptyRow = man.getX() - 2;
                emptyCol = man.getY() - 2;
                break;
            case 4:
                manNextRow = man.getX() + 1;
                manNextCol = man.getY() - 1;
                emptyRow = man.getX() + 2;
                emptyCol = man.getY() - 2;
                break;
            default:
                emptyCol = 0;
                emptyRow = 0;
                manNextCol = 0;
                manNextRow = 0;
                break;
        }
        Board.Color color = currentBoard.getColor(manNextRow, manNextCol);
        // The adjacent square must hold the opponent's colour (black on white's turn, white on
        // black's), and the square beyond must be empty.
        if ((!currentBoard.isWhiteTurn() || color == Board.Color.BLACK) && (currentBoard.isWhiteTurn() || color == Board.Color.WHITE) && isEmptySquare(emptyRow, emptyCol, currentBoard)) {
            canCapture = true;
        }
        return canCapture;
    }

    @Override
    protected boolean hasAnyCapture(Piece man, boolean isWhitesTurn, Boolean[][] piecesMap) {
        Direction[] directions = {Direction.LEFT_FORWARD, Direction.RIGHT_FORWARD};
        Direction[] otherDirection = {Direction.LEFT_BACK, Direction.RIGHT_BACK};
        // Queens check all four directions; men check only the two their side moves in.
        if (man.getType() == Piece.PieceType.QUEEN) {
            directions = Direction.values();
        } else if (!isWhitesTurn) {
            directions = otherDirection;
        }
        for (Direction d : directions) {
            if (canCaptureInDirection(man, isWhitesTurn, piecesMap, d)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean canCaptureInDirection(Piece man, boolean isWhitesTurn, Boolean[][] piecesMap, Direction d) {
        boolean canCapture = false;
        if (man.getType() == Piece.PieceType.QUEEN) {
            return queenCanCaptureInDirection(man, isWhitesTurn, piecesMap, d);
        }
        int enemyRow = 0;
        int enemyCol = 0;
        int emptyRow = 0;
        int emptyCol = 0;
        switch (directionOrdinals()[d.ordinal()]) {
            case 1:
                enemyRow = man.getX() - 1;
                enemyCol = man.getY() + 1;
                emptyRow = man.getX() - 2;
                emptyCol = man.getY() + 2;
                break;
            case 2:
                enemyRow = man.getX() + 1;
                enemyCol = man.getY() + 1;
                emptyRow = man.getX() + 2;
                emptyCol = man.getY() + 2;
                break;
            case 3:
                enemyRow = man.getX() - 1;
                enemyCol = man.getY() - 1;
                emptyRow = man.getX() - 2;
                emptyCol = man.getY() - 2;
                break;
            case 4:
                enemyRow = man.getX() + 1;
                enemyCol = man.getY() - 1;
                emptyRow = man.getX() + 2;
                emptyCol = man.getY() - 2;
                break;
        }
        // Both squares are bounds-checked before piecesMap is indexed.
        if (enemyRow >= 0 && enemyCol >= 0 && emptyRow >= 0 && emptyCol >= 0 && enemyRow < getBoardSize() && enemyCol < getBoardSize() && emptyRow < getBoardSize() && emptyCol < getBoardSize()) {
            Boolean checkForEnemy = piecesMap[enemyRow][enemyCol];
            // The opponent test is false (black) on white's turn and true (white) on black's.
            if (checkForEnemy != null && (!isWhitesTurn || !checkForEnemy.booleanValue()) && (isWhitesTurn || checkForEnemy.booleanValue())) {
                Boolean checkForEmpty = piecesMap[emptyRow][emptyCol];
                if (checkForEmpty == null) {
                    canCapture = true;
                }
                return canCapture;
            }
            return false;
        }
        return false;
    }

    @Override
    public Board createInitialBoard() {
        ArrayList<Piece> whites = new ArrayList<>();
        ArrayList<Piece> blacks = new ArrayList<>();
        // Whites fill y 0 to 2 and blacks y 5 to 7, always on squares where x + y is even: even x
        // on even y, odd x on odd y. That gives 12 pieces per side.
        for (byte row = 0; row < 3; row = (byte) (row + 2)) {
            for (byte col = 0; col < 8; col = (byte) (col + 2)) {
                Piece checkerWhite = new Piece(col, row, Piece.PieceType.MAN);
                whites.add(checkerWhite);
            }
        }
        for (byte col2 = 1; col2 < 8; col2 = (byte) (col2 + 2)) {
            Piece checkerWhite2 = new Piece(col2, (byte) 1, Piece.PieceType.MAN);
            whites.add(checkerWhite2);
        }
        for (byte row2 = 5; row2 < 8; row2 = (byte) (row2 + 2)) {
            for (byte col3 = 1; col3 < 8; col3 = (byte) (col3 + 2)) {
                Piece checkerBlack = new Piece(col3, row2, Piece.PieceType.MAN);
                blacks.add(checkerBlack);
            }
        }
        for (byte col4 = 0; col4 < 8; col4 = (byte) (col4 + 2)) {
            Piece checkerBlack2 = new Piece(col4, (byte) 6, Piece.PieceType.MAN);
            blacks.add(checkerBlack2);
        }
        Board initialBoard = null;
        // Returns null if Board rejects the pieces; the error is only printed.
        try {
            initialBoard = new Board(this, toPieceArray(whites), toPieceArray(blacks));
        } catch (MoveException e) {
            System.out.println("DraughtsPL " + e.getMessage());
        }
        return initialBoard;
    }
}
