/*
 * Generates capture sequences under a rule where a man may jump only an adjacent enemy queen,
 * while a queen captures any enemy piece along a diagonal. generateCaptures sends queens to
 * generateQueenJumps and expands men one two-square jump at a time by recursion. Each step works
 * on a copied Board and a copied MovePath, so sibling branches never see each other's moves.
 * Recursion ends where no jump is possible, and the path that reached that point is marked as a
 * capture and returned. Queen sequences are pruned per direction, so a longer continuation hides
 * the paths that stop right after the current jump.
 */
package com.games.checkers.moves;

import java.util.ArrayList;

// Variant of PolishMoveGenerator in which a man may only jump queens
public class CaptureRuleMoveGenerator extends PolishMoveGenerator{

    /**
     * Always builds an 8 by 8 board, whatever size the parent's sized constructor would allow.
     */
    public CaptureRuleMoveGenerator(){

        super(8);

        setMandatoryCapture(false);
    }

    // Squares a queen may land on after jumping the first piece met in the given direction
    private ArrayList<Position> findCaptureLandings(int start_x, int start_y, Board board, Direction direction){

        int stepX = 0;
        int stepY = 0;

        ArrayList<Position> landingSquares = new ArrayList<Position>();

        // Maps the direction to a unit step: x grows toward RIGHT, and y grows in the FORWARD
        // directions.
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

        // Skips the empty run between the queen and the first square that isEmptySquare rejects.
        while(isEmptySquare(x, y, board)){
            x += stepX;
            y += stepY;
        }

        Board.Color endPieceColor = board.getColor(x, y);

        // There is no capture when getColor yields null or when the first piece met belongs to the
        // side to move.
        if((endPieceColor == null) || (endPieceColor == Board.Color.WHITE && board.isWhiteTurn()) ||
                (endPieceColor == Board.Color.BLACK && !board.isWhiteTurn())){

            return null;
        }
        else if(board.getPiece(x, y).isCaptured()){

            // A piece already flagged by isCaptured in this sequence blocks the line, so no piece
            // is jumped twice.
            return null;
        }
        else{

            // Example: a queen on (0,0) going RIGHT_FORWARD, with (1,1) and (2,2) empty, an enemy
            // on (3,3), (4,4) and (5,5) empty and (6,6) occupied, gets the landings (4,4) then
            // (5,5).
            x = x + stepX;
            y = y + stepY;

            while(isEmptySquare(x, y, board)){

                landingSquares.add(new Position(x, y));

                x += stepX;
                y += stepY;
            }

            // Returns null rather than an empty list, which is the value the callers test for.
            return landingSquares.size() > 0 ? landingSquares : null;
        }
    }

    /**
     * Men jump in all four directions, backward included, but canJumpInDirection here accepts only
     * an enemy queen on the adjacent square.
     */
    @Override
    public ArrayList<MovePath> generateCaptures(Piece man, Board board, MovePath fromPath){

        if(man.getType() == Piece.PieceType.QUEEN){

            return generateQueenJumps(man, board, fromPath , null);
        }

        ArrayList<MovePath> allCaptures = new ArrayList<MovePath>();
        boolean captured = false;

        int landingX = 0;
        int landingY = 0;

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

            // landingX and landingY are set for every direction but are used only when the jump is
            // allowed.
            if(canJumpInDirection(man, board, direction)){

                // Each branch works on its own copies, so the next direction is tried against the
                // unchanged board and fromPath.
                Board simBoard = new Board(board); // simulate board

                MovePath path = new MovePath(fromPath); // copy fromPath


                if(path.getSize() == 0){    // if this is first jump then add start square in move path

                    path.addStep(man.getX(), man.getY());
                    simBoard.updateSquare(man.getX(), man.getY(), board.isWhiteTurn(), true, true);
                }


                path.addStep(landingX, landingY);  // add this jump square as new step in jump path

                Piece movedMan = new Piece(landingX, landingY, man.getType());


                // Unlike PolishMoveGenerator.generateCaptures, the sixth movePiece argument is
                // false here.
                simBoard.movePiece(man.getX(), man.getY(), movedMan.getX(), movedMan.getY(), !board.isWhiteTurn(), false, true);

                // With a non-empty path the recursive call never returns null, because a dead end
                // returns that path itself.
                allCaptures.addAll(generateCaptures(movedMan, simBoard, path));

                captured = true;
            }
        }

        // A dead end reached after at least one jump is a complete sequence. A man that cannot
        // jump at all (fromPath null) adds nothing, so the result is null.
        if(!captured && fromPath != null){

            fromPath.setCapture(true);
            allCaptures.add(fromPath);
        }

        return (allCaptures.size() == 0)? null : allCaptures;
    }

    // In each direction, paths ending one jump after fromPath are dropped when a longer path exists there
    @Override
    protected ArrayList<MovePath> generateQueenJumps(Piece jumpedMan, Board currentBoard,  MovePath fromPath, Direction excludeDir){


        // Unlike the parent, this override has no strictMaxCapture branch and always applies the
        // per-direction pruning below.
        if(jumpedMan.getType() != Piece.PieceType.QUEEN){

            return null;
        }

        ArrayList<MovePath> allCaptures = new ArrayList<MovePath>();
        boolean captured = false;


        // The reverse of the direction just jumped is skipped, so the queen never goes straight
        // back. On the first jump excludeDir is null and every direction is tried.
        Direction oppositeDir = getOpposite(excludeDir);

        for(Direction direction : Direction.values()){

            if(excludeDir != null && oppositeDir == direction){

                continue;
            }

            // Queens use findCaptureLandings, which accepts any enemy piece, so only men are
            // limited to jumping queens.
            ArrayList<Position> landingSquares = findCaptureLandings(jumpedMan.getX(), jumpedMan.getY(), currentBoard, direction);

            if(landingSquares == null){

               continue;
            }

            // Continuations are gathered per direction, so the pruning compares only paths that
            // began with a jump in this direction.
            ArrayList<MovePath> allNextMoves =  new ArrayList<MovePath>();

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

                // Passing the direction just jumped lets the next level skip its opposite.
                allNextMoves.addAll(generateQueenJumps(man, simBoard, path, direction));

                captured = true;
            }

            // maxMoveRule is the size of a path that stops right after this jump: fromPath plus
            // one landing, or 2 (the start plus one landing) on the first jump.
            int maxMoveRule = fromPath != null? fromPath.getSize() + 1 : 2;

            int maxNext = maxMoveRule;

            // maxNext ends on the first size larger than maxMoveRule, or on the last size seen if
            // none is larger.
            for(int k = 0; k < allNextMoves.size(); ++k){

                maxNext = allNextMoves.get(k).getSize();
                if(maxNext > maxMoveRule){

                    break;
                }
            }

            if(maxNext > maxMoveRule){

                // Example: a fromPath of size 3 gives maxMoveRule 4. Continuations of sizes 4, 4
                // and 5 lose both size-4 paths, while sizes 4 and 4 alone are both kept. The --k
                // re-reads the index after remove shifts the list left.
                for(int k = 0; k < allNextMoves.size(); ++k){

                    if(allNextMoves.get(k).getSize() ==  maxMoveRule){

                        allNextMoves.remove(k);
                        --k;
                    }
                }
            }

            allCaptures.addAll(allNextMoves);
        }

        if(!captured && fromPath != null){

            fromPath.setCapture(true);
            allCaptures.add(fromPath);
        }

        return (allCaptures.size() == 0)? null : allCaptures;
    }

    /**
     * A man's jump needs an adjacent enemy queen, judged against board.isWhiteTurn, and an empty
     * square right behind it.
     */
    @Override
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

        boolean jumpIsQueen = board.isQueen(jumpX, jumpY);

        if(!((board.isWhiteTurn() && color == Board.Color.BLACK && jumpIsQueen) ||
                (!board.isWhiteTurn() && color == Board.Color.WHITE && jumpIsQueen))){

            return false;
        }

        // The landing square must be an empty square on the board.
        if(isEmptySquare(landingX, landingY, board)){

            jumpFound =  true;
        }

        return jumpFound;
    }

}
