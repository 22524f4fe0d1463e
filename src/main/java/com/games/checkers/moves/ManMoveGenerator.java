/*
 * Generates moves for an 8×8 draughts variant: single steps for men, sliding moves for queens, and
 * multi-jump capture chains. It also answers whether a piece has any capture on a colour map, and
 * builds the starting position. White men advance with increasing y and black men with decreasing
 * y; queens use all four diagonals. Capture chains are built recursively: each jump works on a
 * copied Board and MovePath and calls again from the landing square. When no further jump exists,
 * that path is marked as a capture and returned. An empty result is reported as null rather than
 * as an empty list.
 */
package com.games.checkers.moves;

import java.util.ArrayList;

import com.games.checkers.moves.Board.Color;
import com.games.checkers.moves.Piece.PieceType;

/**
 * Moves generator for draughts.
 * Men move and capture forward only, queens move and capture in all directions.
 * A queen does not turn back during a capture chain.
 */
public class ManMoveGenerator extends DraughtsRules
{
	/**
	 * Fixes the board at 8 squares per side and switches off the inherited medium-queen option.
	 */
	public ManMoveGenerator()
	{
		super(8);
		setMediumQueen(false);
	}
	
	/**
	 * Empty squares behind the first enemy piece met in the given direction,
	 * or null when no capture is possible that way.
	 */
	private ArrayList<Position> collectLandingSquares(int x, int y, Board board, Direction dir)
	{
		ArrayList<Position> landings = new ArrayList<Position>();
		int startx = x;
		int starty = y;

		int directx = 0;
		int directy = 0;

		// Each direction becomes a unit diagonal step: FORWARD raises y, BACK lowers it, LEFT
		// lowers x and RIGHT raises x.
		switch (dir)
		{
		case LEFT_FORWARD:
			directx = -1;
			directy = 1;
			break;
		case RIGHT_FORWARD:
			directx = 1;
			directy = 1;
			break;
		case LEFT_BACK:
			directx = -1;
			directy = -1;
			break;
		case RIGHT_BACK:
			directx = 1;
			directy = -1;
			break;
		}
		// The scan starts at the neighbouring square, not on the queen's own square.
		startx += directx;
		starty += directy;

		/* skip the empty squares up to the first piece
		 */

		while (isEmptySquare(startx, starty, board))
		{
			startx += directx;
			starty += directy;
		}// collect landing squares, NO pieces are allowed between captured piece and
		 // landing square.

		Color lastcolor = board.getColor(startx, starty);

		// The first occupied square must hold a piece of the side not on move; a null colour ends
		// the search with no capture.
		if (lastcolor != null && (!(lastcolor == Color.WHITE && board.isWhiteTurn())))
		{
			if (lastcolor == Color.BLACK && !board.isWhiteTurn())
			{
				return null;
			} else if (board.getPiece(startx, starty).isCaptured())
			{
				return null;
			}

			// then find squares for landing
			starty += directy;
			startx += directx;
			// Landing squares stop at the next non-empty square, so a second piece behind the
			// victim blocks anything further. Example: queen (0,0), enemy (2,2), empty (3,3) and
			// (4,4), piece at (5,5) gives [(3,3),(4,4)].
			while (isEmptySquare(startx, starty, board))
			{
				landings.add(new Position(startx, starty)); // all empty squares are landing squares
				startx += directx;
				starty += directy;
			}

		} else
		{
			return null;
		}
		return (landings.size() > 0) ? landings : null;

	}

	/**
	 * Throws MoveException for a non-queen. Returns null when the queen is blocked on all four
	 * sides.
	 */
	private ArrayList<MovePath> generateQueenMoves(Piece p, Board b) throws MoveException
	{
		if (p.getType() != PieceType.QUEEN)
		{
			throw new MoveException("ManType is not QUEEN in genarateAllMovesForOneQueen,type is " + p.getType());
		}
		byte startx = p.getX();
		byte starty = p.getY();
		ArrayList<MovePath> qmoves = new ArrayList<MovePath>();

		for (DraughtsRules.Direction dir : DraughtsRules.Direction.values())
		{
			int directx = 0;
			int directy = 0;
			switch (dir)
			{
			case LEFT_FORWARD:
				directx = -1;
				directy = 1;
				break;
			case RIGHT_FORWARD:
				directx = 1;
				directy = 1;
				break;
			case LEFT_BACK:
				directx = -1;
				directy = -1;
				break;
			case RIGHT_BACK:
				directx = 1;
				directy = -1;
				break;
			}
			int targetx = startx + directx;
			int targety = starty + directy;

			// Every empty square up to the first occupied one becomes its own two-step path, start
			// then target. Example: from (3,3) with (5,5) occupied, RIGHT_FORWARD gives only
			// (3,3)→(4,4).
			while (isEmptySquare(targetx, targety, b))
			{
				MovePath qmove = new MovePath();
				qmove.addStep(startx, starty);
				qmove.addStep(targetx, targety);
				qmoves.add(qmove);
				targetx += directx;
				targety += directy;
			}// divarication by directions
		}
		return (qmoves.size() > 0) ? qmoves : null;
	}
	
	/**
	 * Works on the colour map, where null means empty, TRUE a white piece and FALSE a black piece.
	 * Returns true only when the first piece along the diagonal is an opponent's and the square
	 * right behind it is empty.
	 */
	private boolean canQueenCaptureTowards(Piece queen, boolean selectWhite, Boolean[][] cmap, DraughtsRules.Direction direction) {
        int dx = 0;
        int dy = 0;
        switch (direction) {
            case LEFT_FORWARD:
                dx = -1;
                dy = 1;
                break;
            case RIGHT_FORWARD:
                dx = 1;
                dy = 1;
                break;
            case LEFT_BACK:
                dx = -1;
                dy = -1;
                break;
            case RIGHT_BACK:
                dx = 1;
                dy = -1;
                break;
        }
        int targetx = queen.getX() + dx;
        int targety = queen.getY() + dy;
        while (isEmptySquare(targetx, targety, cmap)) {
            targetx += dx;
            targety += dy;
        }
        // Bounds are checked before indexing cmap, because the scan may have run off the board.
        if (targetx >= 0 && targety >= 0 && targetx < getBoardSize() && targety < getBoardSize()) {
            Boolean isWhite = cmap[targetx][targety];
            // the first piece met must belong to the opponent
            if (isWhite != null && ((isWhite && !selectWhite) || (!isWhite && selectWhite))) {
                return isEmptySquare(targetx + dx, targety + dy, cmap);
            }
        }
        return false;
    }
	
	/**
	 * Generates the capture chains of the piece, continuing the given path.
	 */
	public ArrayList<MovePath> generateCaptureMoves(Piece p, Board b, MovePath current)
	{
		ArrayList<MovePath> chains;
		// Queens are handed to the chain search with no excluded direction; men are searched below
		// with fixed two-square jumps.
		if (p.getType() == PieceType.QUEEN)
		{
			chains = generateQueenCaptureChains(p, b, current, null);
		} else
		{
			DraughtsRules.Direction[] forward_directions =
				{ DraughtsRules.Direction.LEFT_FORWARD,
						DraughtsRules.Direction.RIGHT_FORWARD };
			DraughtsRules.Direction[] back_directions =
				{ DraughtsRules.Direction.LEFT_BACK, DraughtsRules.Direction.RIGHT_BACK };
			// A man captures only in its direction of travel: forward for white, back for black.
			DraughtsRules.Direction[] directions = forward_directions;
			if (!b.isWhiteTurn())
			{
				directions = back_directions;
			}
			if (p.getType() == PieceType.QUEEN)
			{
				directions = DraughtsRules.Direction.values();
			}

			ArrayList<MovePath> moves_list = new ArrayList<MovePath>();
			int targetx = 0;
			int targety = 0;
			boolean captured = false;
			for (DraughtsRules.Direction dir : directions)
			{

				switch (dir)
				{
				case LEFT_FORWARD:
					targetx = p.getX() - 2;
					targety = p.getY() + 2;
					break;
				case RIGHT_FORWARD:
					targetx = p.getX() + 2;
					targety = p.getY() + 2;
					break;
				case LEFT_BACK:
					targetx = p.getX() - 2;
					targety = p.getY() - 2;
					break;
				case RIGHT_BACK:
					targetx = p.getX() + 2;
					targety = p.getY() - 2;
					break;
				}

				if (canCaptureTowards(p, b, dir))
				{
					captured = true;

					// Each capture branch gets its own board and path copy, so sibling branches do
					// not see each other's jumps.
					Board newboard = new Board(b);
					MovePath move = new MovePath(current);
					// An empty path means this is the first jump of the chain, so the start square
					// is recorded and updated first.
					if (move.getSize() == 0)
					{
						move.addStep(p.getX(), p.getY());
						newboard.updateSquare(p.getX(), p.getY(), b.isWhiteTurn(), true, true);
					}
					move.addStep(targetx, targety);
					Piece subp = new Piece(targetx, targety, p.getType());// capture move

					newboard.movePiece(p.getX(), p.getY(), subp.getX(), subp.getY(), !b.isWhiteTurn(), true, true);
					// The recursive result is never null here. Its path argument is non-null, so
					// with no further jump it returns that path itself.
					moves_list.addAll(generateCaptureMoves(subp, newboard, move));
				}

			}
			// The man cannot capture again, so the chain ends with the path as given. A top-level
			// call (current null) with no capture returns null.
			if (!captured && current != null)
			{
				current.setCapture(true);
				moves_list.add(current);
			}

			chains = (moves_list.size() != 0) ? moves_list : null;
		}
		return chains;

	}

	/**
	 * Capture chains of a queen; null for other pieces.
	 */
	protected ArrayList<MovePath> generateQueenCaptureChains(Piece p, Board b, MovePath move, DraughtsRules.Direction excludedDirection)
	{
		if (p.getType() != PieceType.QUEEN)
		{
			return null;
		}
		return generateQueenCaptures(p, b, move, excludedDirection);
	}

	@Override
	public ArrayList<MovePath> generateAllMovesForOneMan(Piece p, Board b, boolean find_first_capture) throws MoveException
	{
		// Null piece or board is rejected with MoveException. Otherwise the result is either
		// capture chains or plain moves, never both.
		ArrayList<MovePath> movesList = null;

		if (p == null)
		{
			throw new MoveException("DraughtsPL generateAllMovesForOneMan. Man is null");
		} else if (b == null)
		{
			throw new MoveException("DraughtsPL generateAllMovesForOneMan. board is null");
		}

		if (find_first_capture)
		{
			// Capture generation starts with a null path, so a piece with no capture yields null.
			movesList = generateCaptureMoves(p, b, null);
		} else
		{
			if (p.getType() == PieceType.QUEEN)
			{
				return generateQueenMoves(p, b);
			}
			ArrayList<MovePath> moves_list = new ArrayList<MovePath>();

			DraughtsRules.Direction dir1, dir2;

			dir1 = DraughtsRules.Direction.LEFT_FORWARD;
			dir2 = DraughtsRules.Direction.RIGHT_FORWARD;

			// Black men step with decreasing y, mirroring white.
			if (!b.isWhiteTurn())
			{
				dir1 = DraughtsRules.Direction.LEFT_BACK;
				dir2 = DraughtsRules.Direction.RIGHT_BACK;
			}
			// getSimpleMove returns null when that diagonal step is not possible, so blocked
			// directions add nothing.
			MovePath leftf = getSimpleMove(p, b, dir1);
			if (leftf != null)
				moves_list.add(leftf);

			MovePath rightf = getSimpleMove(p, b, dir2);
			if (rightf != null)
				moves_list.add(rightf);

			movesList = (moves_list.size() > 0) ? moves_list : null;
		}
		return movesList;

	}

	/**
	 * Board-based test for a man's single jump: the adjacent diagonal square must hold the
	 * opponent of the side on move. The square two away must also be empty. Example: a white man
	 * at (2,2) going RIGHT_FORWARD needs black at (3,3) and an empty (4,4).
	 */
	protected boolean canCaptureTowards(Piece p, Board b, DraughtsRules.Direction dir)
	{
		int captured_x = 0;
		int captured_y = 0;
		int landing_x = 0;
		int landing_y = 0;
		boolean possible = false;
		switch (dir)
		{
		case LEFT_FORWARD:
			captured_x = p.getX() - 1;
			captured_y = p.getY() + 1;
			landing_x = p.getX() - 2;
			landing_y = p.getY() + 2;
			break;
		case RIGHT_FORWARD:
			captured_x = p.getX() + 1;
			captured_y = p.getY() + 1;
			landing_x = p.getX() + 2;
			landing_y = p.getY() + 2;
			break;
		case LEFT_BACK:
			captured_x = p.getX() - 1;
			captured_y = p.getY() - 1;
			landing_x = p.getX() - 2;
			landing_y = p.getY() - 2;
			break;
		case RIGHT_BACK:
			captured_x = p.getX() + 1;
			captured_y = p.getY() - 1;
			landing_x = p.getX() + 2;
			landing_y = p.getY() - 2;
			break;
		}

		Color enemyc = b.getColor(captured_x, captured_y);
		// An empty neighbour or one's own piece fails here, because its colour is not the enemy
		// colour.
		if ((b.isWhiteTurn() && enemyc != Color.BLACK) || (!b.isWhiteTurn() && enemyc != Color.WHITE))
		{
			return false;
		}

		if (isEmptySquare(landing_x, landing_y, b))
		{
			possible = true;
		}
		return possible;
	}

	@Override
	protected boolean hasAnyCapture(Piece p, boolean whiteTurn, Boolean[][] cmap)
	{
		DraughtsRules.Direction[] dirs =
			{ DraughtsRules.Direction.LEFT_FORWARD,
					DraughtsRules.Direction.RIGHT_FORWARD };
		DraughtsRules.Direction[] bdirs =
			{ DraughtsRules.Direction.LEFT_BACK, DraughtsRules.Direction.RIGHT_BACK };
		DraughtsRules.Direction[] cdirs = dirs;
		// Queens test all four directions; men test only their forward pair, chosen by whiteTurn.
		if (p.getType() == PieceType.QUEEN)
		{
			cdirs = DraughtsRules.Direction.values();
		} else if (!whiteTurn)
		{
			cdirs = bdirs;
		}
		for (DraughtsRules.Direction dir : cdirs)
		{
			// Stops at the first direction that allows a capture.
			if (canCaptureInDirection(p, whiteTurn, cmap, dir))
			{

				return true;
			}

		}
		return false;
	}

	@Override
	protected boolean canCaptureInDirection(Piece p, boolean whiteCaptures, Boolean[][] cmap, DraughtsRules.Direction dir)
	{
		int captured_x = 0;
		int captured_y = 0;
		int landing_x = 0;
		int landing_y = 0;
		boolean possible = false;
		if (p.getType() != PieceType.QUEEN)
		{
			switch (dir)
			{
			case LEFT_FORWARD:
				captured_x = p.getX() - 1;
				captured_y = p.getY() + 1;
				landing_x = p.getX() - 2;
				landing_y = p.getY() + 2;
				break;
			case RIGHT_FORWARD:
				captured_x = p.getX() + 1;
				captured_y = p.getY() + 1;
				landing_x = p.getX() + 2;
				landing_y = p.getY() + 2;
				break;
			case LEFT_BACK:
				captured_x = p.getX() - 1;
				captured_y = p.getY() - 1;
				landing_x = p.getX() - 2;
				landing_y = p.getY() - 2;
				break;
			case RIGHT_BACK:
				captured_x = p.getX() + 1;
				captured_y = p.getY() - 1;
				landing_x = p.getX() + 2;
				landing_y = p.getY() - 2;
				break;
			}

			// cmap is indexed directly, so both the victim and the landing square must lie on the
			// board.
			if (captured_x < 0 || captured_y < 0 || landing_x < 0 || landing_y < 0 || captured_x >= getBoardSize() || captured_y >= getBoardSize() || landing_x >= getBoardSize() ||
				landing_y >= getBoardSize())
			{ // beyond the edge
				return false;
			}
			Boolean isWhite = cmap[captured_x][captured_y];

			// When White captures, only a FALSE (black) piece can be taken.
			if (isWhite == null || (whiteCaptures && isWhite) || (!whiteCaptures && !isWhite))
			{
				return false;
			}
			Boolean landing = cmap[landing_x][landing_y];

			if (landing == null)
			{
				possible = true;
			}

		} else
		{
			// Queens use the long-range scan, which may skip any number of empty squares before
			// the victim.
			return canQueenCaptureTowards(p, whiteCaptures, cmap, dir);
		}
		return possible;
	}

	@Override
	public Board createInitialBoard()
	{
		Board initialBoard = null;

		ArrayList<Piece> blackMen = new ArrayList<Piece>();
		ArrayList<Piece> whiteMen = new ArrayList<Piece>();
		// y takes the values 0 and 2 only.
		for (byte y = 0; y < 3; y += 2)
		{
			for (byte x = 0; x < 8; x += 2)
			{
				whiteMen.add(new Piece(x, y, Piece.PieceType.MAN));
			}
		}

		// White gets rows 0 and 2 on even x and row 1 on odd x, 12 men in all. Black mirrors this on
		// rows 5 and 7 (odd x) and 6 (even x).
		for (byte x = 1; x < 8; x += 2)
		{
			whiteMen.add(new Piece(x, 1, Piece.PieceType.MAN));
		}

		for (byte y = 5; y < 8; y += 2)
		{
			for (byte x = 1; x < 8; x += 2)
			{
				blackMen.add(new Piece(x, y, Piece.PieceType.MAN));
			}
		}

		for (byte x = 0; x < 8; x += 2)
		{
			blackMen.add(new Piece(x, 6, Piece.PieceType.MAN));
		}

		// If the Board constructor throws MoveException, the message is printed and null is
		// returned.
		try
		{
			initialBoard = new Board(this, toPieceArray(whiteMen), toPieceArray(blackMen));
		} catch (MoveException ex)
		{
			System.out.println("DraughtsPL " + ex.getMessage());
		}
		return initialBoard;
	}

	/**
	 * Finds all capture chains for one queen; the queen never goes back
	 * along the direction it came from.
	 */
	protected ArrayList<MovePath> generateQueenCaptures(Piece p, Board board, MovePath current, DraughtsRules.Direction dir_back)
	{
		// Returns null for non-queens.
		if (p.getType() != PieceType.QUEEN)
		{
			return null;
		}
		ArrayList<MovePath> result_lines = new ArrayList<MovePath>();
		// backd is the reverse of the previous jump's direction. Skipping it keeps the queen from
		// going straight back over the line it just crossed.
		DraughtsRules.Direction backd = getOpposite(dir_back);
		boolean captured = false;
		for (DraughtsRules.Direction dir : DraughtsRules.Direction.values())
		{
			if (dir_back != null && backd == dir)
			{
				continue;
			}

			// A direction with no enemy piece or no empty square behind it is skipped.
			ArrayList<Position> landings = collectLandingSquares(p.getX(), p.getY(), board, dir);
			if (landings == null)
			{
				continue;
			}

			captured = true;
			ArrayList<MovePath> list = new ArrayList<MovePath>();
			// Only the nearest landing square is explored, so the other squares
			// collectLandingSquares returned are not branched on.
			Position landing = landings.get(0);//capture and land in closest square behind enemy piece

			Board newboard = new Board(board);
			MovePath next = new MovePath(current);
			if (next.getSize() == 0)
			{
				next.addStep(p.getX(), p.getY());
				newboard.updateSquare(p.getX(), p.getY(), board.isWhiteTurn(), true, true);
			}
			next.addStep(landing.getX(), landing.getY());
			Piece subp = new Piece(landing.getX(), landing.getY(), p.getType());//capture move
			newboard.movePiece(p.getX(), p.getY(), subp.getX(), subp.getY(), !board.isWhiteTurn(), false, true);
			// The current direction is passed on, so the next level excludes its opposite.
			list.addAll(generateQueenCaptureChains(subp, newboard, next, dir));

			// current_number is the length a chain has if it stops after this jump. Example: a
			// null current gives start plus landing, 2 steps; a current of 3 steps gives 4.
			int current_number = (current != null) ? current.getSize() + 1 : 2;
			int maxCurrentSize = current_number;
			// The loop only needs to know whether some longer chain exists, so it breaks at the
			// first one found.
			for (int i = 0; i < list.size(); i++)
			{
				MovePath pline = list.get(i);
				if (pline.getSize() > current_number)
				{
					maxCurrentSize = pline.getSize();
					break;
				}
			}

			// drop the chains that stop here when a longer one exists
			if (maxCurrentSize > current_number)
			{
				// After remove(i), i is decremented so the element that shifted into slot i is
				// checked as well.
				for (int i = 0; i < list.size(); i++)
				{
					MovePath pline = list.get(i);
					if (pline.getSize() == current_number)
					{
						list.remove(i);
						i--;
					}
				}
			}

			result_lines.addAll(list);

		}
		// When no direction allows a jump, the path as given ends the chain. It is marked as a
		// capture and returned as the only result.
		if (!captured && current != null)
		{
			current.setCapture(true);
			result_lines.add(current);
		}
		// A top-level call with no capture at all returns null.
		return (result_lines.size() == 0) ? null : result_lines;

	}

}// ManMoveGenerator
