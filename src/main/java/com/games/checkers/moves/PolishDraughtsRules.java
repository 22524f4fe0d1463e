/*
 * Generates the moves of one piece for a draughts variant in which each of the four directions is
 * a single step along one axis. generateAllMovesForOneMan is the entry point. It returns capture
 * sequences when a capture is possible, otherwise sliding queen moves or one-square man steps. Man
 * captures are searched depth first by generateCaptureContinuations on copied Boards and
 * MovePaths. Queen captures go through generateQueenMovesFrom, which either keeps only the longest
 * paths or hands off to collectQueenCaptures, depending on MainActivity.strictMaxCapture, and both
 * recurse back into it. hasAnyCapture and canCaptureInDirection answer the cheaper yes/no question
 * on a Boolean grid instead of a Board.
 */
package com.games.checkers.moves;

import com.games.checkers.MainActivity;

import java.util.ArrayList;

/**
 * <h2>Polish draughts rules</h2>
 * <p>
 * A man captures by jumping over an opponent's piece onto the free square
 * behind it, a queen may capture along a whole line. Captured pieces stay on
 * the board until the end of the move and may not be jumped twice.
 * <p>
 * MainActivity.strictMaxCapture selects how queen capture paths are filtered:
 * when it is set, only the longest paths are kept.
 */
public class PolishDraughtsRules extends DraughtsRules
{

    /**
     * Passes 8 to the base rules; createInitialBoard below also lays pieces out over columns 0 to
     * 7.
     */
    public PolishDraughtsRules ()
    {
        super(8);
    }

   

    /** returns list of square where queen may stop after capture */
    private ArrayList<Position> findCaptureLandings (int posX, int posY, Board board, Direction direction)
    {
        // Scans from the square next to the queen to the first occupied square. It returns null
        // unless that square holds an unjumped opponent piece, and otherwise lists each free
        // square beyond it up to the next obstacle. Example: on white's turn, a queen at (1,1)
        // going RIGHT_FORWARD passes empty (2,1) and meets black at (3,1). With (4,1) and (5,1)
        // free and (6,1) occupied, the result is [(4,1),(5,1)].
        ArrayList<Position> path = new ArrayList<Position>();
        int shiftX = 0;
        int shiftY = 1;

        // Each direction moves along one axis only: LEFT_BACK is x-1, RIGHT_BACK is y-1,
        // LEFT_FORWARD is y+1 and RIGHT_FORWARD is x+1; every generator in this class uses this
        // same table.
        switch (direction)
        {
        case LEFT_BACK:
            shiftX = -1;
            shiftY = 0;
            break;
        case RIGHT_BACK:
            shiftX = 0;
            shiftY = -1;
            break;
        case LEFT_FORWARD:
            shiftX = 0;
            shiftY = 1;
            break;
        case RIGHT_FORWARD:
            shiftX = 1;
            shiftY = 0;
            break;
        }
        int capturedX = posX + shiftX;
        int capturedY = posY + shiftY;
        while (isEmptySquare(capturedX, capturedY, board))
        {
            capturedX += shiftX;
            capturedY += shiftY;
        }
        // A null colour or the side to move's own colour ends the search with no landings.
        Board.Color c = board.getColor(capturedX, capturedY);
        if (c == null || (c == Board.Color.WHITE && board.isWhiteTurn())
                || (c == Board.Color.BLACK && !board.isWhiteTurn()))
        {
            return null;
        }
        Piece captured;
        captured = board.getPiece(capturedX, capturedY);
        // A piece already captured earlier in this move may not be jumped again, so it blocks the
        // whole line.
        if (captured.isCaptured())
        {
            return null;
        }

        // free squares behind the captured piece
        posX = capturedX + shiftX;
        posY = capturedY + shiftY;
        while (isEmptySquare(posX, posY, board))
        {
            path.add(new Position(posX, posY));
            posX += shiftX;
            posY += shiftY;
        }
        // With no free square directly behind it, the piece cannot be jumped.
        if (path.size() <= 0)
        {
            return null;
        }
        return path;
    }

    /**
     * Calculate all simple moves for a queen.
     * 
     * @param man
     *            for which calculate moves.
     * @return array of MovePath objects, null if has no moves.
     */
    private ArrayList<MovePath> generateQueenMoves (Piece man, Board board)
            throws MoveException
    {
        // Only queens slide; calling this for a man is reported as a MoveException.
        if (man.getType() != Piece.PieceType.QUEEN)
        {
            throw new MoveException(
                    "ManType is not QUEEN in genarateAllMovesForOneQueen,type is "
                            + man.getType());
        }
        ArrayList<MovePath> ret = new ArrayList<MovePath>();
        byte startX = man.getX();
        byte startY = man.getY();
        int endX;
        int endY;

        // Every empty square along each direction becomes its own two-step path [start, end],
        // stopping at the first square that is not empty.
        for (Direction d : Direction.values())
        {
            int shiftX = 0;
            int shiftY = 0;
            switch (d)
            {
            case LEFT_BACK:
                shiftX = -1;
                shiftY = 0;
                break;
            case RIGHT_BACK:
                shiftX = 0;
                shiftY = -1;
                break;
            case LEFT_FORWARD:
                shiftX = 0;
                shiftY = 1;
                break;
            case RIGHT_FORWARD:
                shiftX = 1;
                shiftY = 0;
                break;
            }
            endX = startX;
            endY = startY;
            endX += shiftX;
            endY += shiftY;
            while (isEmptySquare(endX, endY, board))
            {
                MovePath move = new MovePath();
                move.addStep(startX, startY);
                move.addStep(endX, endY);
                ret.add(move);
                endX += shiftX;
                endY += shiftY;
            }
        }
        // An empty list is turned into null, which callers read as no moves.
        return ret.size() <= 0 ? null : ret;
    }

    private boolean canQueenCaptureInDirection (Piece man, boolean isWhite, Boolean[][] cells,
            Direction direction)
    {
        // Works on the Boolean grid, where TRUE is white, FALSE is black and null is empty. It
        // slides past empty squares and succeeds only if the first piece met belongs to the other
        // side and the square right behind it is empty. Example: a white queen at (0,0) going
        // RIGHT_FORWARD, with (1,0) empty, black at (2,0) and (3,0) empty, gives true.
        int shiftX = 0;
        int shiftY = 1;

        switch (direction)
        {
        case LEFT_BACK:
            shiftX = -1;
            shiftY = 0;
            break;
        case RIGHT_BACK:
            shiftX = 0;
            shiftY = -1;
            break;
        case LEFT_FORWARD:
            shiftX = 0;
            shiftY = 1;
            break;
        case RIGHT_FORWARD:
            shiftX = 1;
            shiftY = 0;
            break;
        }
        
        int posX = man.getX() + shiftX;
        int posY = man.getY() + shiftY;
        int tempPosX = posX;
        int tempPosY = posY;
        boolean capturing = false;

        while (isEmptySquare(tempPosX, tempPosY, cells))
        {

            tempPosX += shiftX;
            tempPosY += shiftY;
        }
        // Leaving the grid without meeting a piece means there is nothing to capture; this check
        // also keeps the array read below within range.
        if (tempPosX < 0 || tempPosY < 0 || tempPosX >= getBoardSize() || tempPosY >= getBoardSize()) return false;
        Boolean c = cells[tempPosX][tempPosY];
        if (c!=null && c == isWhite)
        {
                return false;
        }
        if(c!=null && c != isWhite)
        {
            
                tempPosX +=shiftX;
                tempPosY +=shiftY;
                
                if(isEmptySquare(tempPosX,tempPosY,cells)) capturing=true;
        }    
        return capturing;
    }

    /**
     * returns all capture continuations for one piece after the given path
     */
    public ArrayList<MovePath> generateCaptureContinuations (Piece man,
            Board board, MovePath mp)
    {
        // Builds every capture sequence depth first. Each possible jump is applied to a copy of
        // the board and of the path, and the search recurses from the landing square until no jump
        // remains.
        ArrayList<MovePath> resultPath = null;

        // Queens take the long-range search with no incoming direction, so all four directions are
        // tried.
        if (man.getType() == Piece.PieceType.QUEEN)
            return generateQueenMovesFrom(man, board, mp, null);

        // Men jump in the same three directions they step in: white uses LEFT_FORWARD,
        // RIGHT_FORWARD and LEFT_BACK, black uses LEFT_BACK, RIGHT_BACK and RIGHT_FORWARD.
        Direction[] dirs = new Direction[] { Direction.LEFT_FORWARD,
                Direction.RIGHT_FORWARD, Direction.LEFT_BACK };
        Direction[] dirsBlack = new Direction[] { Direction.LEFT_BACK, Direction.RIGHT_BACK,
                Direction.RIGHT_FORWARD };
        if (!board.isWhiteTurn())
            dirs = dirsBlack;
        if (man.getType() == Piece.PieceType.QUEEN)
            dirs = Direction.values();

        boolean walked = false;
        int landingX=0, landingY=0;
        resultPath=new ArrayList<MovePath>();
        for (Direction d : dirs)
        {
            // The landing is two squares along the direction's axis; for example, LEFT_BACK from
            // (4,3) lands on (2,3).
            switch (d)
            {
            case LEFT_BACK:
                landingX = man.getX() - 2;
                landingY = man.getY();
                break;
            case RIGHT_BACK:
                landingX = man.getX();
                landingY = man.getY() - 2;
                break;
            case LEFT_FORWARD:
                landingX = man.getX();
                landingY = man.getY() + 2;
                break;
            case RIGHT_FORWARD:
                landingX = man.getX() + 2;
                landingY = man.getY();
                break;
            }
            if (canManCaptureInDirection(man, board, d))
            {
                walked = true;
                // The copies keep sibling branches independent, so a jump made on one branch never
                // shows up on the board or path of another.
                Board tempBoard = new Board(board);
                MovePath captureMove = new MovePath(mp);

                // Only the first jump records the starting square, so a path reads start, landing,
                // landing, and so on.
                if (captureMove.getSize()==0)// first move
                {
                    captureMove.addStep(man.getX(), man.getY());
                    tempBoard.updateSquare(man.getX(), man.getY(), board.isWhiteTurn(),
                            true, true);
                }
                captureMove.addStep(landingX, landingY);
                Piece movedMan = new Piece(landingX, landingY, man.getType());
                tempBoard.movePiece(man.getX(), man.getY(), movedMan.getX(),
                        movedMan.getY(), !board.isWhiteTurn(), true, true);
                // This call never returns null, because captureMove is not null and is added as a
                // leaf when no further jump exists.
                ArrayList<MovePath> tempPathList = generateCaptureContinuations(movedMan, tempBoard, captureMove);
                    resultPath.addAll(tempPathList);
            }
        }
        // A path that can go no further is a finished capture, so it is flagged and returned as a
        // leaf. On the top-level call mp is null, so a man with no jump yields an empty list and
        // therefore null.
        if (!walked && mp != null)
        {
            mp.setCapture(true);
            resultPath.add(mp);
        }
        return resultPath.size() == 0 ? null : resultPath;
    }

    /**
     * returns all capture paths for a queen after the given path; the queen does
     * not turn back in the direction it came from. null if the piece is not a queen.<br>
     * When MainActivity.strictMaxCapture is set, only the longest paths are kept.
     */
    protected ArrayList<MovePath> generateQueenMovesFrom (Piece man,
            Board board, MovePath mp, Direction direction)
    {

        if (man.getType() != Piece.PieceType.QUEEN)
            return null;
        // Without strict mode, the per-direction filtering of collectQueenCaptures replaces
        // keeping only the overall longest paths; deeper levels check the flag again.
        if (!MainActivity.strictMaxCapture)
            return collectQueenCaptures(man,board,mp,direction);

        ArrayList<MovePath> result = new ArrayList<MovePath>();
        boolean queenFreedom = false;
        int maxLength = 0;
        // The queen may not reverse along the line it just used; on the first capture direction is
        // null, so no direction is skipped.
        Direction back = getOpposite(direction);
        for (Direction newDir: Direction.values()){
            if (direction != null && back==newDir ) continue;

            ArrayList<Position> captureContinuations = findCaptureLandings(man.getX(),man.getY(),board,newDir);
            if (captureContinuations != null) {
                queenFreedom = true;
                for (int i=0;i<captureContinuations.size();i++){

                    Position continuedPosition =  captureContinuations.get(i);
                    // Each landing is explored on its own board and path copy, so branches do not
                    // share jumped pieces.
                    Board capturePathboard = new Board(board);
                    MovePath  newMp = new MovePath(mp);

                    if (newMp.getSize() == 0) { // first move
                    newMp.addStep(man.getX(),man.getY());
                    capturePathboard.updateSquare(man.getX(), man.getY(), board.isWhiteTurn(), true, true);
                    }


                    newMp.addStep(continuedPosition.getX(), continuedPosition.getY());
                    Piece movedMan = new Piece(continuedPosition.getX(), continuedPosition.getY(), man.getType());
                    capturePathboard.movePiece(man.getX(), man.getY(),movedMan.getX(), movedMan.getY(), 
                            !board.isWhiteTurn(), false, true);



                   //для всех путей рекурсивно оценим возможно ли продолжить, и придется ли выбирать среди них
                    ArrayList<MovePath> continueAdd = generateQueenMovesFrom(movedMan,capturePathboard,newMp,newDir);

                    // keep only the longest paths found so far
                    int length = continueAdd.get(0).getSize();
                    // Reading only the first entry is enough, because the recursive call returns
                    // either a single leaf path or paths that all share its own maximum length.
                    // Example: landings yielding sizes 3, 4 and 4 end with maxLength 4 and only
                    // the two size-4 paths, since the size-3 path is cleared.
                    if (maxLength < length)
                        result.clear();
                    if (maxLength <= length)
                    {
                        result.addAll(continueAdd);
                        maxLength = length;
                    }
                }
            }
        }
        // With no capture left from here, the path so far is a finished capture and becomes the
        // only result; at the top level, where mp is null, an empty result becomes null.
        if(!queenFreedom && mp!=null){
                mp.setCapture(true);
                result.add(mp);
        }
        return  result.size()==0 ? null : result;
    }

    @Override
    public ArrayList<MovePath> generateAllMovesForOneMan(Piece man, Board board,
            boolean canCapture) throws MoveException
    {
        // Null arguments are reported as MoveException instead of failing later inside the
        // generators.
        if (man == null)
            throw new MoveException(
                    "DraughtsPL generateAllMovesForOneMan. Man is null");
        if (board == null)
            throw new MoveException(
                    "DraughtsPL generateAllMovesForOneMan. board is null");

        // When a capture is possible, only capture sequences are returned, starting from an empty
        // path, and no simple moves are offered.
        if (canCapture)
            return generateCaptureContinuations(man, board, null);
        // Queens slide any distance; the one-square steps below apply to men only.
        if (man.getType() == Piece.PieceType.QUEEN)
            return generateQueenMoves(man, board);

        // Если дошли сюда, то у нас обычный ход

        ArrayList<MovePath> temp = new ArrayList<MovePath>();
        // White men step LEFT_BACK, RIGHT_FORWARD and LEFT_FORWARD; black men step LEFT_BACK,
        // RIGHT_FORWARD and RIGHT_BACK. Paths are added in the order leftDirection, rightDirection,
        // forwardDirection.
        Direction forwardDirection = Direction.LEFT_FORWARD;
        Direction rightDirection = Direction.RIGHT_FORWARD;
        Direction leftDirection = Direction.LEFT_BACK;

        if (!board.isWhiteTurn())
        {
            forwardDirection = Direction.RIGHT_BACK;
            rightDirection = Direction.RIGHT_FORWARD;
            leftDirection = Direction.LEFT_BACK;
        }

        // Each direction yields at most one path, and a direction whose next square is not empty
        // is left out.
        MovePath leftChange = getSimpleMove(man, board, leftDirection);
        if (leftChange != null)
            temp.add(leftChange);
        MovePath rightChange = getSimpleMove(man, board, rightDirection);
        if (rightChange != null)
            temp.add(rightChange);
        MovePath forward = getSimpleMove(man, board, forwardDirection);
        if (forward != null)
            temp.add(forward);

        return temp.size() <= 0 ? null : temp;
    }

    protected boolean canManCaptureInDirection (Piece man, Board board,
            Direction direction)
    {
        // This uses the same two-step pattern as canCaptureInDirection, but on a Board, with the
        // opponent judged by the side to move.
        boolean ret = false;
        // Example: on white's turn, a man at (3,3) going RIGHT_BACK needs a black piece on (3,2)
        // and an empty (3,1).
        int neighbourX = man.getX();
        int neighbourY = man.getY();
        int landX = man.getX();
        int landY = man.getY();
        switch (direction)
        {
        case LEFT_BACK:
            neighbourX -= 1;
            landX -= 2;
            break;
        case RIGHT_BACK:
            neighbourY -= 1;
            landY -= 2;
            break;
        case LEFT_FORWARD:
            neighbourY += 1;
            landY += 2;
            break;
        case RIGHT_FORWARD:
            neighbourX += 1;
            landX += 2;
            break;
        }
        Board.Color neighbour = board.getColor(neighbourX, neighbourY);
        if (board.isWhiteTurn() && neighbour == Board.Color.BLACK)
        {
            if (isEmptySquare(landX, landY, board))
                ret = true;
        }
        if (!board.isWhiteTurn() && neighbour == Board.Color.WHITE)
        {
            if (isEmptySquare(landX, landY, board))
                ret = true;
        }

        return ret;
    }

    
    @Override
    protected boolean hasAnyCapture (Piece man, boolean is_white_man,
            Boolean[][] cells)
    {
        // Returns true as soon as one direction allows a capture. Men use the same three
        // directions as the capture generator, while queens try all four.
        boolean canCapture = false;
        Direction[] dirs = new Direction[] { Direction.LEFT_FORWARD,
                Direction.RIGHT_FORWARD, Direction.LEFT_BACK };

        Direction[] dirsBlack = new Direction[] { Direction.LEFT_BACK, Direction.RIGHT_BACK,
                Direction.RIGHT_FORWARD };

        // for a queen all directions of capture are possible
        if (man.getType() == Piece.PieceType.QUEEN)
        {
            dirs = Direction.values();
        } else if (!is_white_man)
            dirs = dirsBlack;

        // is_white_man, not the board's turn, chooses the man's direction set and which colour
        // counts as opponent.
        for (Direction d : dirs)
        {
            if (canCaptureInDirection(man, is_white_man, cells, d))
            {
                canCapture = true;
                break;
            }
        }
        return canCapture;
    }

    /**
     * Checks whether the piece can capture in the given direction on the given
     * cells.
     */
    @Override
    protected boolean canCaptureInDirection (Piece man, boolean isWhite,
            Boolean[][] cells, Direction direction)
    {
        int neighbourX = man.getX();
        int neighbourY = man.getY();
        int landX = man.getX();
        int landY = man.getY();
        boolean ret = false;
        // Queens go to the sliding check before the one-step offsets are worked out.
        if (man.getType() == Piece.PieceType.QUEEN)
            return canQueenCaptureInDirection(man, isWhite, cells, direction);

        switch (direction)
        {
        case LEFT_BACK:
            neighbourX -= 1;
            landX -= 2;
            break;
        case RIGHT_BACK:
            neighbourY -= 1;
            landY -= 2;
            break;
        case LEFT_FORWARD:
            neighbourY += 1;
            landY += 2;
            break;
        case RIGHT_FORWARD:
            neighbourX += 1;
            landX += 2;
            break;
        }
        // Both the jumped square and the landing must lie within 0 to getBoardSize()-1 before the
        // grid is read; for example, LEFT_BACK from x=1 gives landX=-1 and returns false.
        if (neighbourX < 0 || neighbourY < 0 || landX < 0 || landY < 0)
            return false;
        if (neighbourX >= getBoardSize() || neighbourY >= getBoardSize() || landX >= getBoardSize() || landY >= getBoardSize())
            return false;
        Boolean neighbour = cells[neighbourX][neighbourY];

        // Since TRUE marks white and FALSE marks black, a null or same-coloured neighbour cannot
        // be jumped.
        if (neighbour == null || (isWhite && neighbour)
                || (!isWhite && !neighbour))
            return ret;
        // The jump needs an empty (null) landing square.
        if (cells[landX][landY] == null)
            ret = true;

        return ret;
    }

    /** Return start board position. */
    @Override
    public Board createInitialBoard ()
    {
        Board startBoard;
        ArrayList<Piece> whiteMen = new ArrayList<Piece>();

        ArrayList<Piece> blackMen = new ArrayList<Piece>();

        // White men fill rows 1 and 2 and black men fill rows 5 and 6, all eight columns each, so
        // each side starts with 16 men.
        for (byte i = 1; i < 3; i++)
        {
            for (byte j = 0; j < 8; j++)
                whiteMen.add(new Piece(j, i, Piece.PieceType.MAN));
        }
        for (byte i = 5; i < 7; i++)
        {
            for (byte j = 0; j < 8; j++)
                blackMen.add(new Piece(j, i, Piece.PieceType.MAN));
        }

        // If Board rejects the layout, the error is printed and null is returned, so callers must
        // cope with a null board.
        try
        {
            startBoard = new Board(this, toPieceArray(whiteMen),
                    toPieceArray(blackMen));
        } catch (MoveException e)
        {
            System.out.println("DraughtsPL " + e.getMessage());
            startBoard = null;
        }
        return startBoard;
    }

    @Override
    protected MovePath getSimpleMove (Piece piece, Board board, Direction direction)
    {
        byte fromX = piece.getX();
        byte fromY = piece.getY();
        // The offset starts at (0,1) for LEFT_FORWARD and (1,1) otherwise. The checks below turn
        // it into the same one-axis table as the other methods: LEFT_BACK is (-1,0), RIGHT_FORWARD
        // is (1,0) and RIGHT_BACK is (0,-1).
        int shiftX = direction == Direction.LEFT_FORWARD ? 0 : 1;
        int shiftY = 1;
        if (direction == Direction.LEFT_BACK)
        {
            shiftX = -1;
            shiftY = 0;
        }
        if (direction == Direction.RIGHT_FORWARD)
        {
            shiftY = 0;
        }
        if (direction == Direction.RIGHT_BACK)
        {
            shiftX = 0;
            shiftY = -1;
        }

        int neighbourPositionX = fromX + shiftX;
        int neighbourPositionY = fromY + shiftY;
        MovePath mp = null;
        // Only an empty neighbour gives a move, and the result is the two-step path [from,
        // neighbour].
        if (!isEmptySquare(neighbourPositionX, neighbourPositionY, board))
        {
            return null;
        }
        mp = new MovePath();
        mp.addStep(fromX, fromY);
        mp.addStep(neighbourPositionX, neighbourPositionY);
        return mp;
    }
    
    /**
     * Collects queen capture paths direction by direction. In each direction
     * paths that end right after this capture are dropped when a longer path
     * exists.
     * 
     * @return array of MovePath objects, null if the piece is not a queen or
     *         nothing was collected.
     */
    protected ArrayList<MovePath> collectQueenCaptures(Piece man,Board board, MovePath someMove,
    Direction direction)
    {
        // Non-queens get null, matching generateQueenMovesFrom.
        if (man.getType() != Piece.PieceType.QUEEN)
        return null;
        ArrayList<MovePath> allCaptures = new ArrayList<MovePath>();
        boolean queenFreedom = false;
        Direction back = getOpposite(direction);
       
        // Paths are gathered per direction, so the filter below compares only continuations that
        // jumped the same piece.
        for (Direction newDir: Direction.values()){
        if (direction != null && back==newDir ) continue;
        
        ArrayList<Position> captureContinuations = findCaptureLandings(man.getX(),man.getY(),board,newDir);
        if (captureContinuations != null) {
        queenFreedom = true;
            
           
            ArrayList<MovePath> sameRoadMaxCaptures = new ArrayList<MovePath>();
                for (int i=0;i<captureContinuations.size();i++){
                  
                  Position continuedPosition =  captureContinuations.get(i);
                  Board capturePathboard = new Board(board);
                  // On a later capture the copy already holds the start square, so only the
                  // landing is appended.
                  MovePath  newMp = new MovePath(someMove);
                  
                  if (newMp.getSize() == 0) { // first move
                  newMp.addStep(man.getX(),man.getY());
                  capturePathboard.updateSquare(man.getX(), man.getY(), board.isWhiteTurn(), true, true);
                              
                  }
                  
                  
                  newMp.addStep(continuedPosition.getX(), continuedPosition.getY());
                  Piece movedMan = new Piece(continuedPosition.getX(), continuedPosition.getY(), man.getType());
                  capturePathboard.movePiece(man.getX(), man.getY(),movedMan.getX(), movedMan.getY(), 
                          !board.isWhiteTurn(), false, true);
             
                 
                  
                 //для всех путей рекурсивно оценим возможно ли продолжить, и придется ли выбирать среди них
                  sameRoadMaxCaptures.addAll(generateQueenMovesFrom(movedMan,capturePathboard,newMp,newDir));
                 
               }
                
                // A path that stops right after this capture has one step more than someMove, or 2
                // (start and landing) on the first capture. Example: with someMove of size 3 the
                // value is 4, so continuations of sizes 4 and 6 leave only the size-6 ones.
                int singleCaptureLength = someMove != null ? someMove.getSize() + 1 : 2;
                boolean hasLonger = false;
                for (int t=0;t<sameRoadMaxCaptures.size();t++){
                    if (sameRoadMaxCaptures.get(t).getSize() > singleCaptureLength){
                        hasLonger = true;
                        break;
                    }    
                }
            
                // After each removal the index steps back one, so the element that shifted into
                // that place is checked as well.
                for (int l=0;l<sameRoadMaxCaptures.size() && hasLonger;l++){
                    if (sameRoadMaxCaptures.get(l).getSize() == singleCaptureLength){
                        
                        sameRoadMaxCaptures.remove(l);
                        l--;
                    }    
                }
                
                // Paths from different directions are kept side by side whatever their lengths.
                allCaptures.addAll(sameRoadMaxCaptures);
            
         
        
        }
        else
        {
            continue;
        }
         
         }
        // As in the strict search, a queen that cannot capture further ends the path here, and the
        // path is marked as a capture.
        if(!queenFreedom && someMove!=null){
                someMove.setCapture(true);
                allCaptures.add(someMove);
        }
        return  allCaptures.size()==0 ? null : allCaptures;
        }
    
}
