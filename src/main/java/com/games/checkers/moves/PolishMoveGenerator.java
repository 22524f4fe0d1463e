/*
 * Generates draughts moves for a board of the given size: simple moves of men, queen slides, and
 * multi-jump capture sequences. generateAllMovesForOneMan is the entry point. It routes captures
 * to generateCaptures, which recurses over copied Board and MovePath objects and returns finished
 * sequences, and it routes a queen's quiet moves to generateQueenSlides. Queen captures go through
 * generateQueenJumps, which reads the static MainActivity.strictMaxCapture. When that flag is
 * false, generateMaxCaptureQueenMoves prunes per direction; when it is true, only the longest
 * sequences over all directions are kept. hasAnyCapture and its helpers separately answer whether
 * any capture exists on a Boolean[][] grid.
 */
package com.games.checkers.moves;

import com.games.checkers.MainActivity;

import java.util.ArrayList;

public class PolishMoveGenerator extends DraughtsRules {

    /**
     * Defaults to an 8 by 8 board.
     */
    public PolishMoveGenerator(){

        super(8);
    }

    public PolishMoveGenerator(int boardSize){

        super(boardSize);
    }


    /**
     * Generates the capture paths of a queen. In each direction, paths that end one jump
     * after fromPath are dropped when a longer path exists in that direction.
     * @return the capture paths, or null if there are none.
     */
    protected ArrayList<MovePath> generateMaxCaptureQueenMoves(Piece man, Board board, MovePath fromPath, Direction excludeDir){


        // Returns null for a man; men are expanded by generateCaptures.
        if(man.getType() != Piece.PieceType.QUEEN){

            return null;
        }
        else{


            ArrayList<MovePath> allMoves = new ArrayList<MovePath>();
            boolean captured = false;

            // excludeDir is null on the first jump. After that, the direction that would undo the
            // last jump is skipped.
            Direction excludeDirection = getOpposite(excludeDir);

            for(Direction direction : Direction.values()){

                if(excludeDir != null && excludeDirection == direction){

                    continue;
                }

                ArrayList<Position> landingSquares = findCaptureLandings(man.getX(), man.getY(), board, direction);

                if(landingSquares == null){

                    continue;
                }


                ArrayList<MovePath> allNextMoves =  new ArrayList<MovePath>();

                for(int i = 0; i < landingSquares.size(); ++i){

                    Position capture = landingSquares.get(i);
                    // Each landing gets its own board and path copy, so landings in the same
                    // direction do not affect one another.
                    Board simBoard = new Board(board); // simulate board

                    MovePath path = new MovePath(fromPath); // copy fromPath


                    if(path.getSize() == 0){    // if this is first jump then add start square in move path

                        path.addStep(man.getX(), man.getY());
                        simBoard.updateSquare(man.getX(), man.getY(), board.isWhiteTurn(), true, true);
                    }


                    path.addStep(capture.getX(), capture.getY());  // add this jump square as new step in jump path

                    Piece jumpedMan = new Piece(capture.getX(), capture.getY(), man.getType());


                    // The queen is moved to the landing on the simulated board before recursion,
                    // so the next level searches from the new square.
                    simBoard.movePiece(man.getX(), man.getY(), jumpedMan.getX(), jumpedMan.getY(), !board.isWhiteTurn(), false, true);

                    // Recursion goes through generateQueenJumps. With strictMaxCapture false it
                    // comes back here, and in a subclass that overrides generateQueenJumps the
                    // override handles the deeper levels.
                    allNextMoves.addAll(generateQueenJumps(jumpedMan, simBoard, path, direction));

                    captured = true;
                }

                // Example: on the first jump maxMoveRule is 2 (the start plus one landing). If any
                // continuation in this direction reaches size 3, every size-2 path here is
                // removed.
                int maxMoveRule = fromPath != null? fromPath.getSize() + 1 : 2;

                int maxNext = maxMoveRule;

                for(int k = 0; k < allNextMoves.size(); ++k){

                    maxNext = allNextMoves.get(k).getSize();
                    if(maxNext > maxMoveRule){

                        break;
                    }
                }

                if(maxNext > maxMoveRule){

                    // The --k keeps the index on the element that shifted into the removed slot.
                    for(int k = 0; k < allNextMoves.size(); ++k){

                        if(allNextMoves.get(k).getSize() ==  maxMoveRule){

                            allNextMoves.remove(k);
                            --k;
                        }
                    }
                }

                allMoves.addAll(allNextMoves);
            }

            // A dead end reached after at least one jump becomes a finished capture path. A
            // top-level call with no jump returns null.
            if(!captured && fromPath != null){

                fromPath.setCapture(true);
                allMoves.add(fromPath);
            }


            return (allMoves.size() == 0)? null : allMoves;
        }

    }

    // Squares a queen may land on after jumping the first piece met in the given direction
    private ArrayList<Position> findCaptureLandings(int start_x, int start_y, Board board, Direction direction){

        int stepX = 0;
        int stepY = 0;

        ArrayList<Position> landingSquares = new ArrayList<Position>();

        switch(direction){

            case LEFT_BACK:{

                stepX = -1;
                stepY = -1;
                break;
            }

            case LEFT_FORWARD:{

                stepX = -1;
                stepY = 1;
                break;
            }

            case RIGHT_FORWARD:{

                stepX = 1;
                stepY = 1;
                break;
            }

            case RIGHT_BACK:{

                stepX = 1;
                stepY = -1;
                break;
            }
        }


        int x = start_x + stepX;
        int y = start_y + stepY;

        // Walks over the empty squares up to the first square that isEmptySquare rejects.
        while(isEmptySquare(x, y, board)){
            x += stepX;
            y += stepY;
        }

        Board.Color endPieceColor = board.getColor(x, y);

        // Stops when getColor yields null or when the piece met has the mover's own colour.
        if((endPieceColor == null) || (endPieceColor == Board.Color.WHITE && board.isWhiteTurn()) ||
                (endPieceColor == Board.Color.BLACK && !board.isWhiteTurn())){

            return null;
        }
        else if(board.getPiece(x, y).isCaptured()){

            // A piece already flagged by isCaptured cannot be jumped again, and it also blocks
            // every square beyond it.
            return null;
        }
        else{

            // Every empty square past the captured piece is a landing candidate, nearest first.
            x = x + stepX;
            y = y + stepY;

            while(isEmptySquare(x, y, board)){

                landingSquares.add(new Position(x, y));

                x += stepX;
                y += stepY;
            }

            // Null, not an empty list, means there is no capture in this direction.
            return landingSquares.size() > 0 ? landingSquares : null;
        }
    }

    /**
     * Rejects null arguments with MoveException. When onlyCaptures is set, the null fromPath
     * starts a fresh capture search for either piece type.
     */
    @Override
    public ArrayList<MovePath> generateAllMovesForOneMan(Piece man, Board board, boolean onlyCaptures) throws MoveException {

        if (man == null){
            throw new MoveException("DraughtsPL generateAllMovesForOneMan. Man is null");
        }

        if(board == null){
            throw new MoveException("DraughtsPL generateAllMovesForOneMan. board is null");
        }

        if(onlyCaptures){

            return generateCaptures(man, board, null);
        }
        else if(man.getType() == Piece.PieceType.QUEEN){

            return generateQueenSlides(man, board);
        }

        ArrayList<MovePath> allMoves = new ArrayList<MovePath>();

        // Men move only forward: white toward growing y with the FORWARD directions, black toward
        // falling y with the BACK directions.
        Direction direction1 = Direction.LEFT_FORWARD;
        Direction direction2 = Direction.RIGHT_FORWARD;

        if(!board.isWhiteTurn()){

            direction1 = Direction.LEFT_BACK;
            direction2 = Direction.RIGHT_BACK;
        }

        // A null from getSimpleMove is skipped, so only real moves are added.
        MovePath moveLeft = getSimpleMove(man, board, direction1);

        if(moveLeft != null){

            allMoves.add(moveLeft);
        }

        MovePath moveRight = getSimpleMove(man, board, direction2);

        if(moveRight != null){

            allMoves.add(moveRight);
        }

        // Returns null, not an empty list, when the man has no move.
        return allMoves.size() <= 0 ? null : allMoves;
    }

    // Non-capturing moves of a queen along every diagonal
    private ArrayList<MovePath> generateQueenSlides(Piece man, Board board) throws MoveException {

        // Reached only for queens from generateAllMovesForOneMan; a man here throws MoveException.
        if(man.getType() != Piece.PieceType.QUEEN){

            throw new MoveException("ManType is not QUEEN in genarateAllMovesForOneQueen,type is " + man.getType());
        }

        byte startX = man.getX();
        byte startY = man.getY();

        ArrayList<MovePath> allMoves = new ArrayList<MovePath>();

        for(Direction direction : Direction.values()){

            int stepX = 0;
            int stepY = 0;

            switch(direction){

                case LEFT_FORWARD:{

                    stepX = -1;
                    stepY = 1;
                    break;
                }

                case RIGHT_FORWARD:{

                    stepX = 1;
                    stepY = 1;
                    break;
                }

                case LEFT_BACK:{

                    stepX = -1;
                    stepY = -1;
                    break;
                }

                case RIGHT_BACK:{

                    stepX = 1;
                    stepY = -1;
                    break;
                }
            }

            // Example: a queen on (3,3), with (4,4) and (5,5) empty and (6,6) occupied, gets the
            // RIGHT_FORWARD moves (3,3)-(4,4) and (3,3)-(5,5).
            int x = startX + stepX;
            int y = startY + stepY;

            // Each square reached becomes a two-step path (start, destination). The slide stops at
            // the first square isEmptySquare rejects.
            while(isEmptySquare(x, y, board)){

                MovePath move = new MovePath();
                move.addStep(startX, startY);
                move.addStep(x, y);
                allMoves.add(move);

                x += stepX;
                y += stepY;
            }
        }

        return allMoves.size() > 0 ? allMoves : null;
    }


    // Overridden in CaptureRuleMoveGenerator
    protected ArrayList<MovePath>  generateQueenJumps(Piece jumpedMan, Board currentBoard,  MovePath fromPath, Direction excludeDir){

        if(jumpedMan.getType() != Piece.PieceType.QUEEN){

            return null;
        }

        // When MainActivity.strictMaxCapture is false, the per-direction pruning of
        // generateMaxCaptureQueenMoves is used. Otherwise the branch below keeps only the longest
        // sequences over all directions and landings.
        if(!MainActivity.strictMaxCapture) {

            return generateMaxCaptureQueenMoves(jumpedMan, currentBoard, fromPath, excludeDir);
        }
        else{
            ArrayList<MovePath> allCaptures = new ArrayList<MovePath>();
            boolean captured = false;

            Direction excludeDirection = getOpposite(excludeDir);

            // maxCapture is the path size of the sequences held in allCaptures; it stays 0 until
            // the first landing is tried.
            int maxCapture = 0;

            for(Direction direction : Direction.values()){

                if(excludeDir != null && excludeDirection == direction){

                    continue;
                }

                ArrayList<Position> landingSquares = findCaptureLandings(jumpedMan.getX(), jumpedMan.getY(), currentBoard, direction);

                if(landingSquares == null){

                    continue;
                }

                for(int i = 0; i < landingSquares.size(); ++i){

                    Position capture = landingSquares.get(i);
                    Board simBoard = new Board(currentBoard); // simulate board

                    MovePath path = new MovePath(fromPath); // copy fromPath


                    if(path.getSize() == 0){    // if this is first jump then add start square in move path

                        path.addStep(jumpedMan.getX(), jumpedMan.getY());
                        simBoard.updateSquare(jumpedMan.getX(), jumpedMan.getY(), currentBoard.isWhiteTurn(), true, true);
                    }


                    path.addStep(capture.getX(), capture.getY());  // add this jump square as new step in jump path

                    Piece man = new Piece(capture.getX(), capture.getY(), jumpedMan.getType());


                    simBoard.movePiece(jumpedMan.getX(), jumpedMan.getY(), man.getX(), man.getY(), !currentBoard.isWhiteTurn(), false, true);

                    // With a non-empty path this call never returns null or an empty list, because
                    // a dead end returns the path itself.
                    ArrayList<MovePath> movesInDirection = generateQueenJumps(man, simBoard, path, direction);

                    // Every list this branch returns holds paths of a single size, so the size of
                    // the first path stands for all of them.
                    int capturesFromNext = movesInDirection.get(0).getSize();

                    // keep only the longest capture sequences
                    if(maxCapture < capturesFromNext){

                        allCaptures.clear();
                    }

                    // Example: landings giving sizes 3, then 5, then 5 first keep the size-3
                    // paths, then clear them for the first size-5 result, then append the second.
                    // A later size-4 result is ignored.
                    if(maxCapture <= capturesFromNext){

                        maxCapture = capturesFromNext;
                        allCaptures.addAll(movesInDirection);
                    }

                    captured = true;
                }
            }

            if(!captured && fromPath != null){

                fromPath.setCapture(true);
                allCaptures.add(fromPath);
            }

            return (allCaptures.size() == 0)? null : allCaptures;
        }
    }

    /**
     * A man's jump needs an adjacent piece of the opponent of the side to move, judged by
     * board.isWhiteTurn, and an empty square right behind it. Any piece type may be jumped.
     */
    protected boolean canJumpInDirection(Piece man, Board board, Direction direction){

        boolean jumpFound = false;

        int jumpX = 0;
        int jumpY = 0;
        int landingX = 0;
        int landingY = 0;

        switch(direction){

            case LEFT_BACK:{

                jumpX = man.getX() - 1;
                jumpY = man.getY() - 1;
                landingX = man.getX() - 2;
                landingY = man.getY() - 2;
                break;
            }

            case LEFT_FORWARD:{

                jumpX = man.getX() - 1;
                jumpY = man.getY() + 1;
                landingX = man.getX() - 2;
                landingY = man.getY() + 2;
                break;
            }

            case RIGHT_FORWARD:{

                jumpX = man.getX() + 1;
                jumpY = man.getY() + 1;
                landingX = man.getX() + 2;
                landingY = man.getY() + 2;
                break;
            }

            case RIGHT_BACK:{

                jumpX = man.getX() + 1;
                jumpY = man.getY() - 1;
                landingX = man.getX() + 2;
                landingY = man.getY() - 2;
                break;
            }
        }

        Board.Color color = board.getColor(jumpX, jumpY);

        if(!((board.isWhiteTurn() && color == Board.Color.BLACK) ||
                (!board.isWhiteTurn() && color == Board.Color.WHITE))){

            return false;
        }

        if(isEmptySquare(landingX, landingY, board)){

            jumpFound =  true;
        }

        return jumpFound;
    }

    // Capture paths of a man; queens are handled by generateQueenJumps
    public ArrayList<MovePath> generateCaptures(Piece man, Board board, MovePath fromPath){

        if(man.getType() == Piece.PieceType.QUEEN){

            return generateQueenJumps(man, board, fromPath , null);
        }

        ArrayList<MovePath> allCaptures = new ArrayList<MovePath>();
        boolean captured = false;

        int landingX = 0;
        int landingY = 0;

        // Men capture in all four directions, backward included.
        for(Direction direction : Direction.values()){

            switch(direction){

                case LEFT_BACK:{

                    landingX = man.getX() - 2;
                    landingY = man.getY() - 2;
                    break;
                }

                case LEFT_FORWARD:{

                    landingX = man.getX() - 2;
                    landingY = man.getY() + 2;
                    break;
                }

                case RIGHT_FORWARD:{

                    landingX = man.getX() + 2;
                    landingY = man.getY() + 2;
                    break;
                }

                case RIGHT_BACK:{

                    landingX = man.getX() + 2;
                    landingY = man.getY() - 2;
                    break;
                }
            }

            if(canJumpInDirection(man, board, direction)){

                // Copying the board and the path per direction keeps sibling branches independent,
                // so one jump never leaks into the next direction tried.
                Board simBoard = new Board(board); // simulate board

                MovePath path = new MovePath(fromPath); // copy fromPath


                if(path.getSize() == 0){    // if this is first jump then add start square in move path

                    path.addStep(man.getX(), man.getY());
                    simBoard.updateSquare(man.getX(), man.getY(), board.isWhiteTurn(), true, true);
                }


                path.addStep(landingX, landingY);  // add this jump square as new step in jump path

                Piece movedMan = new Piece(landingX, landingY, man.getType());


                simBoard.movePiece(man.getX(), man.getY(), movedMan.getX(), movedMan.getY(), !board.isWhiteTurn(), true, true);

                // Recursion from the landing square returns the finished sequences; a non-empty
                // path guarantees a non-null result.
                allCaptures.addAll(generateCaptures(movedMan, simBoard, path));

                captured = true;
            }
        }

        // Only a sequence with at least one jump is recorded, so the top-level call returns null
        // when the man cannot jump.
        if(!captured && fromPath != null){

            fromPath.setCapture(true);
            allCaptures.add(fromPath);
        }

        return (allCaptures.size() == 0)? null : allCaptures;
    }

    @Override
    public Board createInitialBoard(){

        ArrayList<Piece> whiteMen = new ArrayList<Piece>();
        ArrayList<Piece> blackMen = new ArrayList<Piece>();

        // White gets rows 0 and 2 on even x and row 1 on odd x, across all boardSize columns,
        // which makes 12 men on 8 columns.
        for(byte y = 0; y < 3; y += 2){

            for (byte x = 0; x < getBoardSize(); x += 2){

                Piece man = new Piece(x, y, Piece.PieceType.MAN);
                whiteMen.add(man);
            }
        }

        for(byte x = 1; x < getBoardSize(); x += 2){

            Piece man = new Piece(x, 1, Piece.PieceType.MAN);
            whiteMen.add(man);
        }

        // Black mirrors this on the last three rows: rows 5 and 7 on odd x and row 6 on even x on
        // an 8 by 8 board.
        for(int y = getBoardSize() - 3; y < getBoardSize(); y += 2){

            for (byte x = 1; x < getBoardSize(); x += 2){

                Piece man = new Piece(x, y, Piece.PieceType.MAN);
                blackMen.add(man);
            }
        }

        for(byte x = 0; x < getBoardSize(); x += 2){

            Piece man = new Piece(x, getBoardSize() - 2, Piece.PieceType.MAN);
            blackMen.add(man);
        }

        // Stays null if the Board constructor throws MoveException. The error is only printed, so
        // callers get null back.
        Board initialBoard = null;
        try{

            initialBoard = new Board(this, toPieceArray(whiteMen), toPieceArray(blackMen));
        }
        catch(MoveException ex){

            System.out.println("DraughtsPL " + ex.getMessage());
        }

        return initialBoard;
    }

    /**
     * Asks canCaptureInDirection for each of the four directions and stops at the first one that
     * allows a capture.
     */
    @Override
    protected boolean hasAnyCapture(Piece man, boolean isWhiteCapturer, Boolean[][] evalBoard){

        for(Direction direction : Direction.values()){

            if(canCaptureInDirection(man, isWhiteCapturer, evalBoard, direction)){

                 return true;
            }
        }

        return false;
    }

    /**
     * evalBoard is indexed [x][y]. As the colour test below reads it, null is an empty square,
     * true is a white piece and false is a black piece.
     */
    @Override
    protected boolean canCaptureInDirection(Piece man, boolean capturerIsWhite, Boolean[][] evalBoard,  Direction direction){

        if(man.getType() == Piece.PieceType.QUEEN){

            return canQueenCaptureInDirection(man, capturerIsWhite, evalBoard, direction);
        }

        int jumpX = 0;
        int jumpY = 0;
        int landingX = 0;
        int landingY = 0;

        switch(direction){

            case LEFT_BACK:{

                jumpX = man.getX() - 1;
                jumpY = man.getY() - 1;
                landingX = man.getX() - 2;
                landingY = man.getY() - 2;
                break;
            }

            case LEFT_FORWARD:{

                jumpX = man.getX() - 1;
                jumpY = man.getY() + 1;
                landingX = man.getX() - 2;
                landingY = man.getY() + 2;
                break;
            }

            case RIGHT_FORWARD:{

                jumpX = man.getX() + 1;
                jumpY = man.getY() + 1;
                landingX = man.getX() + 2;
                landingY = man.getY() + 2;
                break;
            }

            case RIGHT_BACK:{

                jumpX = man.getX() + 1;
                jumpY = man.getY() - 1;
                landingX = man.getX() + 2;
                landingY = man.getY() - 2;
                break;
            }
        }


        // Bounds are checked before evalBoard is indexed. For example, a man on (1,6) going
        // RIGHT_FORWARD has the landing (3,8), which fails on an 8 by 8 board.
        if(jumpX < 0 || jumpY < 0 || landingX < 0 || landingY < 0){

            return false;
        }

        if(jumpX >= getBoardSize() || jumpY >= getBoardSize() || landingX >= getBoardSize() || landingY >= getBoardSize()){

            return false;
        }

        Boolean jumpedMan = evalBoard[jumpX][jumpY];

        if(jumpedMan == null){

            return false;
        }
        else if((capturerIsWhite && jumpedMan) || (!capturerIsWhite && !jumpedMan)){

            // A piece of the capturer's own colour cannot be jumped.
            return false;
        }

        Boolean landingSquare = evalBoard[landingX][landingY];

        // Only an empty landing square allows the capture.
        if(landingSquare == null){

            return true;
        }
        else{

            return false;
        }
    }

    // A queen slides over empty squares to the first piece; it can capture if that piece is an enemy with an empty square behind it
    private boolean canQueenCaptureInDirection(Piece man, boolean capturerIsWhite, Boolean[][] evalBoard, Direction direction){

        int stepX = 0;
        int stepY = 0;

        switch(direction){

            case LEFT_FORWARD:{

                stepX = -1;
                stepY = 1;
                break;
            }

            case RIGHT_FORWARD:{

                stepX = 1;
                stepY = 1;
                break;
            }

            case LEFT_BACK:{

                stepX = -1;
                stepY = -1;
                break;
            }

            case RIGHT_BACK:{

                stepX = 1;
                stepY = -1;
                break;
            }
        }

        // Unlike findCaptureLandings, this check sees only colours: no captured flag is
        // considered, and one empty square behind the piece is enough.
        int x = man.getX() + stepX;
        int y = man.getY() + stepY;

        while(isEmptySquare(x, y, evalBoard)){
            x += stepX;
            y += stepY;
        }

        // Nothing in this method bounds the walk, so x and y are checked before evalBoard is read.
        if(x < 0 || y < 0){

            return false;
        }

        if(x >= getBoardSize() || y >= getBoardSize()){

            return false;
        }

        Boolean jumpedMan = evalBoard[x][y];

        if(jumpedMan == null){

            return false;
        }
        else if((capturerIsWhite && jumpedMan) || (!capturerIsWhite && !jumpedMan)){

            return false;
        }

        // The square right behind the enemy piece must be empty for the capture.
        return isEmptySquare(x + stepX, y + stepY, evalBoard);
    }

}
