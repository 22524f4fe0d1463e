/*
 * Generates move paths for an 8x8 draughts game from a Board, building capture sequences by
 * depth-first recursion on copied boards and paths. generateAllMovesForOneMan is the entry point:
 * in capture mode it calls generateMovesForPiece, which sends queens to generateQueenCaptures and
 * walks men through two-square jumps; otherwise it returns queen slides or a man's simple moves.
 * White men work only in the two FORWARD directions and Black men only in the two BACK ones, where
 * FORWARD raises the column index. Capture tests exist in two forms, one reading Board colours and
 * one reading a Boolean pieces map with null for empty. Finished capture sequences are flagged
 * with setCapture(true), and an empty outcome is returned as null rather than an empty list.
 */
package com.games.checkers.moves;

import com.games.checkers.MainActivity;

import java.util.ArrayList;

/**
 * Move generator for 8x8 draughts. Men move and capture only along their side's two diagonals,
 * while queens slide and capture at any distance in all four.
 */
public class DraughtsMoveGenerator extends DraughtsRules {
    /**
     * The size passed here is what getBoardSize returns, and the pieces-map checks below use it as
     * the upper bound for rows and columns.
     */
    public DraughtsMoveGenerator() {
        super(8);
        // Men here only ever try their side's two directions, captures included (see hasAnyCapture).
        setBackwardCaptureAllowed(false);
    }

    // Squares a queen can land on after jumping the first piece met in direction d.
    private ArrayList<Position> getCaptureLandings(int row, int col, Board currentBoard, Direction d) {
        // The row step is verticalDirection and the column step horizontalDirection; FORWARD
        // directions raise the column and RIGHT ones raise the row, the same mapping every other
        // method here uses.
        int horizontalDirection;
        int verticalDirection = -1;
        ArrayList<Position> landingPositions = new ArrayList<>();
        switch (d) {
            case LEFT_FORWARD:
                horizontalDirection = 1;
                verticalDirection = -1;
                break;
            case RIGHT_FORWARD:
                horizontalDirection = 1;
                verticalDirection = 1;
                break;
            case LEFT_BACK:
                horizontalDirection = -1;
                verticalDirection = -1;
                break;
            case RIGHT_BACK:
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
        // Skips the empty squares in front of the queen, stopping at the first square
        // isEmptySquare rejects, which is the candidate piece to jump.
        while (isEmptySquare(nextRow, nextCol, currentBoard)) {
            nextRow += verticalDirection;
            nextCol += horizontalDirection;
        }
        Board.Color captured = currentBoard.getColor(nextRow, nextCol);
        // With the check below, only an opponent's piece lets the walk go on: on White's turn any
        // colour but WHITE, on Black's turn any but BLACK; a null colour ends with null.
        if (captured != null && (captured != Board.Color.WHITE || !currentBoard.isWhiteTurn())) {
            if (captured == Board.Color.BLACK && !currentBoard.isWhiteTurn()) {
                return null;
            }
            // a piece already jumped in this sequence cannot be captured again
            if (currentBoard.getPiece(nextRow, nextCol).isCaptured()) {
                return null;
            }
            // Steps past the jumped piece; every consecutive empty square beyond it is a landing.
            // Example: queen at (5,1) going LEFT_FORWARD meets empty (4,2), opponent at (3,3),
            // empty (2,4) and (1,5), then an occupied (0,6), giving landings (2,4) and (1,5).
            nextCol += horizontalDirection;
            nextRow += verticalDirection;
            while (isEmptySquare(nextRow, nextCol, currentBoard)) {
                landingPositions.add(new Position(nextRow, nextCol));
                nextRow += verticalDirection;
                nextCol += horizontalDirection;
            }
            // A piece with no empty square right behind it cannot be jumped, so the direction
            // yields null, the same value callers test for every failure.
            if (landingPositions.size() <= 0) {
                return null;
            }
            return landingPositions;
        }
        return null;
    }

    /**
     * Non-capturing queen moves: in each of the four directions every empty square up to the first
     * blocked one becomes its own two-step path of origin then destination. Returns null instead
     * of an empty list when no direction is open.
     */
    private ArrayList<MovePath> generateQueenSlides(Piece queen, Board currentBoard) throws MoveException {
        if (queen.getType() != Piece.PieceType.QUEEN) {
            // Only queens may be passed; callers check the piece type before calling.
            throw new MoveException("ManType is not QUEEN in genarateAllMovesForOneQueen,type is " + queen.getType());
        }
        byte row = queen.getX();
        byte col = queen.getY();
        ArrayList<MovePath> result = new ArrayList<>();
        for (Direction d : Direction.values()) {
            int nextRow = 0;
            int nextCol = 0;
            switch (d) {
                case LEFT_FORWARD:
                    nextRow = -1;
                    nextCol = 1;
                    break;
                case RIGHT_FORWARD:
                    nextRow = 1;
                    nextCol = 1;
                    break;
                case LEFT_BACK:
                    nextRow = -1;
                    nextCol = -1;
                    break;
                case RIGHT_BACK:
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
        if (result.size() > 0) {
            return result;
        }
        return null;
    }

    /**
     * Yes/no form of getCaptureLandings over the Boolean pieces map, used by hasAnyCapture so no
     * Board copy is needed.
     */
    private boolean queenCanCaptureInDirection(Piece man, boolean isWhitesTurn, Boolean[][] piecesMap, Direction d) {
        boolean canCapture = false;
        int horizontalDirection = -1;
        int verticalDirection;
        switch (d) {
            case LEFT_FORWARD:
                horizontalDirection = 1;
                verticalDirection = -1;
                break;
            case RIGHT_FORWARD:
                horizontalDirection = 1;
                verticalDirection = 1;
                break;
            // LEFT_BACK and RIGHT_BACK rely on horizontalDirection keeping its initial -1.
            case LEFT_BACK:
                verticalDirection = -1;
                break;
            case RIGHT_BACK:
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
        // The walk over empty squares can run past the edge, so the stop square is bounds-checked
        // before piecesMap is indexed.
        if (nextRow >= 0 && nextCol >= 0 && nextRow < getBoardSize() && nextCol < getBoardSize()) {
            Boolean checkForPiece = piecesMap[nextRow][nextCol];
            // the first piece met must be an opponent's, with an empty square behind it
            if (checkForPiece != null && (!checkForPiece || !isWhitesTurn) && (checkForPiece || isWhitesTurn) && isEmptySquare(verticalDirection + nextRow, horizontalDirection + nextCol, piecesMap)) {
                canCapture = true;
            }
            return canCapture;
        }
        return false;
    }

    /**
     * Builds every finished queen capture sequence recursively: each landing is tried on its own
     * copies of the board and path, and lastDirection is carried down so the queen never jumps
     * straight back the way it came. Returns null when the queen has no capture and no path was
     * passed in.
     */
    protected ArrayList<MovePath> generateQueenCaptures(Piece man, Board currentBoard, MovePath currentPath, Direction lastDirection) {
        if (man.getType() != Piece.PieceType.QUEEN) {
            return null;
        }
        ArrayList<MovePath> result = new ArrayList<>();
        boolean canCapture = false;
        Direction oppositeDirection = getOpposite(lastDirection);
        for (Direction d : Direction.values()) {
            // On the first call lastDirection is null, so all four directions are tried; on later
            // jumps only the reverse of the previous jump is skipped.
            if (lastDirection == null || oppositeDirection != d) {
                ArrayList<Position> positions = getCaptureLandings(man.getX(), man.getY(), currentBoard, d);
                if (positions != null) {
                    canCapture = true;
                    ArrayList<MovePath> results = new ArrayList<>();
                    for (int i = 0; i < positions.size(); i++) {
                        Position landingPosition = positions.get(i);
                        Board boardCopy = new Board(currentBoard);
                        MovePath pathCopy = new MovePath(currentPath);
                        // Only the first jump records the origin square and updates it on the
                        // copy; later jumps extend the path already started by the caller.
                        if (pathCopy.getSize() == 0) {
                            pathCopy.addStep(man.getX(), man.getY());
                            boardCopy.updateSquare(man.getX(), man.getY(), currentBoard.isWhiteTurn(), true, true);
                        }
                        pathCopy.addStep(landingPosition.getX(), landingPosition.getY());
                        Piece movedMan = new Piece(landingPosition.getX(), landingPosition.getY(), man.getType());
                        boardCopy.movePiece(man.getX(), man.getY(), movedMan.getX(), movedMan.getY(), !currentBoard.isWhiteTurn(), false, true);
                        // The deeper call always returns at least pathCopy, since with a non-null
                        // path the leaf branch below adds it when no further jump exists.
                        results.addAll(generateQueenCaptures(movedMan, boardCopy, pathCopy, d));
                    }
                    // if a longer capture sequence exists, drop the paths that stop after this jump
                    int longestMoveSoFar = currentPath != null ? currentPath.getSize() + 1 : 2;
                    int longestMoveFoundInResults = 0;
                    int j = 0;
                    // Finds the first result longer than one jump from here. Example: on the first
                    // jump longestMoveSoFar is 2; landing A ends at once giving [origin, A] of
                    // size 2, landing B goes on to C giving [origin, B, C] of size 3, so 3 is
                    // found and the size-2 path is removed. Only paths of exactly longestMoveSoFar
                    // are dropped, and only among this direction's results.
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
                                // Stepping the index back keeps it on the element that slid into
                                // the removed slot, so no path is skipped.
                                results.remove(j2);
                                j2--;
                            }
                        }
                    }
                    result.addAll(results);
                }
            }
        }
        // No further jump from here means the path passed in is complete; it is flagged as a
        // capture in place and returned as one result.
        if (!canCapture && currentPath != null) {
            currentPath.setCapture(true);
            result.add(currentPath);
        }
        if (result.size() == 0) {
            return null;
        }
        return result;
    }

    /**
     * Capture sequences for one piece: queens go to generateQueenCaptures, while men jump exactly
     * two squares along their side's two directions and recurse on board copies until no jump
     * remains. allMustCapture is unboxed, so it must not be null. Returns null when the piece has
     * no capture from its starting square.
     */
    public ArrayList<MovePath> generateMovesForPiece(Piece man, Board currentBoard, MovePath previousMoves, Boolean allMustCapture) {
        ArrayList<MovePath> result = new ArrayList<>();
        boolean canCapture = false;
        if (man.getType() == Piece.PieceType.QUEEN) {
            return generateQueenCaptures(man, currentBoard, previousMoves, null);
        } else if (allMustCapture && MainActivity.queenCapturePriority) {
            return null;
        } else {
            int newRow = 0;
            int newCol = 0;
            Direction[] directions = {Direction.LEFT_FORWARD, Direction.RIGHT_FORWARD};
            Direction[] otherDirection = {Direction.LEFT_BACK, Direction.RIGHT_BACK};
            // Men use their side's pair only, matching hasAnyCapture(Piece, boolean, Boolean[][])
            // and the constructor's setting.
            if (!currentBoard.isWhiteTurn()) {
                directions = otherDirection;
            }
            if (man.getType() == Piece.PieceType.QUEEN) {
                directions = Direction.values();
            }
            for (Direction d : directions) {
                // The landing lies two squares along d; for example a man at (2,2) going
                // RIGHT_FORWARD lands on (4,4) after jumping (3,3).
                switch (d) {
                    case LEFT_FORWARD:
                        newRow = man.getX() - 2;
                        newCol = man.getY() + 2;
                        break;
                    case RIGHT_FORWARD:
                        newRow = man.getX() + 2;
                        newCol = man.getY() + 2;
                        break;
                    case LEFT_BACK:
                        newRow = man.getX() - 2;
                        newCol = man.getY() - 2;
                        break;
                    case RIGHT_BACK:
                        newRow = man.getX() + 2;
                        newCol = man.getY() - 2;
                        break;
                }
                // Uses the Board-colour test, since boardCopy changes with each jump of the
                // sequence.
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
                    ArrayList<MovePath> results = generateMovesForPiece(movedMan, boardCopy, pathCopy, allMustCapture);
                    if (results != null) {
                        result.addAll(results);
                        canCapture = true;
                    }
                }
            }
            // Same leaf rule as for queens: when no further jump exists, the path built so far is
            // flagged and returned.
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

    /**
     * Per-piece entry point that rejects null arguments with MoveException. With allMustCapture
     * set it returns only capture sequences, passing whether any queen of the side to move can
     * capture; otherwise queens get their slides and men up to two one-step moves from
     * getSimpleMove. Null means the piece has no move of the requested kind.
     */
    @Override
    public ArrayList<MovePath> generateAllMovesForOneMan(Piece man, Board currentBoard, boolean allMustCapture) throws MoveException {
        if (man == null) {
            throw new MoveException("DraughtsPL generateAllMovesForOneMan. Man is null");
        }
        if (currentBoard == null) {
            throw new MoveException("DraughtsPL generateAllMovesForOneMan. board is null");
        }
        if (allMustCapture) {
            return generateMovesForPiece(man, currentBoard, null, hasAnyCapture(currentBoard));
        }
        if (man.getType() == Piece.PieceType.QUEEN) {
            return generateQueenSlides(man, currentBoard);
        }
        ArrayList<MovePath> result = new ArrayList<>();
        Direction firstDirection = Direction.LEFT_FORWARD;
        Direction secondDirection = Direction.RIGHT_FORWARD;
        // Black men step along the BACK pair, mirroring White's FORWARD pair.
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
        // An empty result becomes null, as in the other generators.
        if (result.size() <= 0) {
            return null;
        }
        return result;
    }

    // Checks whether any queen of the side to move can capture.
    public boolean hasAnyCapture(Board currentBoard) {
        Boolean[][] piecesMap = currentBoard.getPiecesMap();
        ArrayList<Piece> men = new ArrayList<>();
        // Only queens of the side to move are tested against one pieces map; men never count here,
        // so the flag passed to generateMovesForPiece reflects queen captures alone.
        ArrayList<Piece> manList = currentBoard.isWhiteTurn() ? currentBoard.getWhitePieces() : currentBoard.getBlackPieces();
        for (int i = 0; i < manList.size(); i++) {
            Piece man = manList.get(i);
            if (man.getType() == Piece.PieceType.QUEEN && hasAnyCapture(man, currentBoard.isWhiteTurn(), piecesMap)) {
                men.add(man);
            }
        }
        if (men.size() != 0) {
            return true;
        }
        return false;
    }

    /**
     * Single-jump test for a man on a Board: the square next to it along d must hold the
     * opponent's colour and the square after that must be empty.
     */
    protected boolean canCaptureInDirection(Piece man, Board currentBoard, Direction d) {
        int manNextRow;
        int manNextCol;
        int emptyRow;
        int emptyCol;
        boolean canCapture = false;
        switch (d) {
            case LEFT_FORWARD:
                manNextRow = man.getX() - 1;
                manNextCol = man.getY() + 1;
                emptyRow = man.getX() - 2;
                emptyCol = man.getY() + 2;
                break;
            case RIGHT_FORWARD:
                manNextRow = man.getX() + 1;
                manNextCol = man.getY() + 1;
                emptyRow = man.getX() + 2;
                emptyCol = man.getY() + 2;
                break;
            case LEFT_BACK:
                manNextRow = man.getX() - 1;
                manNextCol = man.getY() - 1;
                emptyRow = man.getX() - 2;
                emptyCol = man.getY() - 2;
                break;
            case RIGHT_BACK:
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
        // On White's turn the adjacent square must be BLACK, on Black's turn WHITE, and in both
        // cases the landing must pass isEmptySquare.
        if ((!currentBoard.isWhiteTurn() || color == Board.Color.BLACK) && (currentBoard.isWhiteTurn() || color == Board.Color.WHITE) && isEmptySquare(emptyRow, emptyCol, currentBoard)) {
            canCapture = true;
        }
        return canCapture;
    }

    /**
     * Queens are tested in all four directions, men only in their side's pair; the loop returns on
     * the first direction that allows a capture.
     */
    @Override
    protected boolean hasAnyCapture(Piece man, boolean isWhitesTurn, Boolean[][] piecesMap) {
        Direction[] directions = {Direction.LEFT_FORWARD, Direction.RIGHT_FORWARD};
        Direction[] otherDirection = {Direction.LEFT_BACK, Direction.RIGHT_BACK};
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

    /**
     * Queens are handed to the long-range walk, while men look only at the adjacent square and the
     * one beyond it.
     */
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
        switch (d) {
            case LEFT_FORWARD:
                enemyRow = man.getX() - 1;
                enemyCol = man.getY() + 1;
                emptyRow = man.getX() - 2;
                emptyCol = man.getY() + 2;
                break;
            case RIGHT_FORWARD:
                enemyRow = man.getX() + 1;
                enemyCol = man.getY() + 1;
                emptyRow = man.getX() + 2;
                emptyCol = man.getY() + 2;
                break;
            case LEFT_BACK:
                enemyRow = man.getX() - 1;
                enemyCol = man.getY() - 1;
                emptyRow = man.getX() - 2;
                emptyCol = man.getY() - 2;
                break;
            case RIGHT_BACK:
                enemyRow = man.getX() + 1;
                enemyCol = man.getY() - 1;
                emptyRow = man.getX() + 2;
                emptyCol = man.getY() - 2;
                break;
        }
        // Both squares are bounds-checked before indexing, so a man near an edge fails for any
        // direction that would leave the board.
        if (enemyRow >= 0 && enemyCol >= 0 && emptyRow >= 0 && emptyCol >= 0 && enemyRow < getBoardSize() && enemyCol < getBoardSize() && emptyRow < getBoardSize() && emptyCol < getBoardSize()) {
            Boolean checkForEnemy = piecesMap[enemyRow][enemyCol];
            // Same opponent rule as the queen test: White needs false, Black needs true, and the
            // landing must be null. Example: a White man at (2,2) going RIGHT_FORWARD with false
            // at (3,3) and null at (4,4) can capture.
            if (checkForEnemy != null && (!isWhitesTurn || !checkForEnemy) && (isWhitesTurn || checkForEnemy)) {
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

    /**
     * Places 12 men per side on squares whose x plus y is even, passing the loop's col as x and
     * row as y. White gets y 0 and 2 at x 0, 2, 4, 6 plus y 1 at x 1, 3, 5, 7; Black gets y 5 and
     * 7 at odd x plus y 6 at even x.
     */
    @Override
    public Board createInitialBoard() {
        ArrayList<Piece> whites = new ArrayList<>();
        ArrayList<Piece> blacks = new ArrayList<>();
        for (int row = 0; row < 3; row += 2) {
            for (int col = 0; col < 8; col += 2) {
                whites.add(new Piece(col, row, Piece.PieceType.MAN));
            }
        }
        for (int col = 1; col < 8; col += 2) {
            whites.add(new Piece(col, 1, Piece.PieceType.MAN));
        }
        for (int row = 5; row < 8; row += 2) {
            for (int col = 1; col < 8; col += 2) {
                blacks.add(new Piece(col, row, Piece.PieceType.MAN));
            }
        }
        for (int col = 0; col < 8; col += 2) {
            blacks.add(new Piece(col, 6, Piece.PieceType.MAN));
        }
        // If the Board constructor throws, the message is printed and null is returned, so callers
        // must handle a missing board.
        Board initialBoard = null;
        try {
            initialBoard = new Board(this, toPieceArray(whites), toPieceArray(blacks));
        } catch (MoveException e) {
            System.out.println("DraughtsPL " + e.getMessage());
        }
        return initialBoard;
    }
}
