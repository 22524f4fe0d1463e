/*
 * Applies Polish-draughts rules on top of DraughtsRules. It generates simple moves and capture
 * chains for men and queens, builds the starting position, and answers capture tests on a plain
 * Boolean color grid. Men step one square diagonally, white toward higher y and black toward lower
 * y. Queens slide any distance. Capture chains are built recursively: each jump copies the Board
 * and the MovePath, applies the jump to the copy, and recurses from the landing square until no
 * jump is left, where the path is flagged as a capture. Most generators return null rather than an
 * empty list when nothing is found.
 */
package com.games.checkers.moves;

import com.games.checkers.MainActivity;
import com.games.checkers.moves.Board.Color;
import com.games.checkers.moves.Piece.PieceType;

import java.util.ArrayList;

public class PolishDraughts extends DraughtsRules {

	public PolishDraughts() {
		super(8);
	}

	@Override
	public ArrayList<MovePath> generateAllMovesForOneMan(Piece man, Board board, boolean capture)
			throws MoveException {
		// Both arguments are checked up front, so callers get a MoveException instead of a failure
		// deep inside the generators.
		if (man == null) {
			throw new MoveException("DraughtsPL generateAllMovesForOneMan. Man is null");
		}
		if (board == null) {
			throw new MoveException("DraughtsPL generateAllMovesForOneMan. board is null");
		}
		ArrayList<MovePath> result = null;
		// In capture mode simple moves are never considered, and the top-level call passes a null
		// path, so a piece with no jump yields null.
		if (capture) {
			result = generateCaptureSequences(man, board, null);
		} else {
			if (man.getType() == Piece.PieceType.QUEEN)
				result = generateAllMovesForOneQueen(man, board);
			else {
				ArrayList<MovePath> moves = new ArrayList<MovePath>();

				Direction direction1 = Direction.LEFT_FORWARD;
				Direction direction2 = Direction.RIGHT_FORWARD;
				// FORWARD means y+1, as the jump offsets show, and white starts on the low rows,
				// so the black side steps BACK.
				if (!board.isWhiteTurn()) {
					direction1 = Direction.LEFT_BACK;
					direction2 = Direction.RIGHT_BACK;
				}

				MovePath branch = getSimpleMove(man, board, direction1);
				if (branch != null)
					moves.add(branch);

				branch = getSimpleMove(man, board, direction2);
				if (branch != null)
					moves.add(branch);

				// Neither diagonal step is possible, so result stays null.
				if (moves.size() > 0)
					result = moves;
			}
		}
		return result;
	}

	/**
	 * Tests a single-square jump for a man on the full Board, taking the side to move from
	 * board.isWhiteTurn() rather than from the piece.
	 */
	protected boolean canJumpInDirection(Piece man, Board board, Direction direction) {
		boolean result = false;

		int middleX = 0;
		int middleY = 0;
		int freeX = 0;
		int freeY = 0;
		switch (direction) {
		case LEFT_FORWARD:
			middleX = man.getX() - 1;
			middleY = man.getY() + 1;
			freeX = man.getX() - 2;
			freeY = man.getY() + 2;
			break;
		case RIGHT_FORWARD:
			middleX = man.getX() + 1;
			middleY = man.getY() + 1;
			freeX = man.getX() + 2;
			freeY = man.getY() + 2;
			break;
		case LEFT_BACK:
			middleX = man.getX() - 1;
			middleY = man.getY() - 1;
			freeX = man.getX() - 2;
			freeY = man.getY() - 2;
			break;
		case RIGHT_BACK:
			middleX = man.getX() + 1;
			middleY = man.getY() - 1;
			freeX = man.getX() + 2;
			freeY = man.getY() - 2;
			break;
		default:
			break;
		}
		Board.Color middleColor = board.getColor(middleX, middleY);
		// When white moves, the jumped square must hold BLACK; when black moves, it must hold
		// WHITE. The landing square must also be empty.
		if ((!board.isWhiteTurn() || middleColor == Board.Color.BLACK)
				&& (board.isWhiteTurn() || middleColor == Board.Color.WHITE) && isEmptySquare(freeX, freeY, board))
			result = true;

		return result;
	}

	@Override
	protected boolean hasAnyCapture(Piece man, boolean white, Boolean[][] colors) {
		Direction directions[] = { Direction.LEFT_FORWARD, Direction.RIGHT_FORWARD };
		Direction backDirections[] = { Direction.LEFT_BACK, Direction.RIGHT_BACK };
		if (man.getType() == PieceType.QUEEN)
			directions = Direction.values();
		else if (!white)
			directions = backDirections;

		boolean result = false;
		for (Direction direction : directions) {
			if (canCaptureInDirection(man, white, colors, direction)) {
				result = true;
				break;
			}
		}

		return result;
	}

	@Override
	protected boolean canCaptureInDirection(Piece man, boolean white, Boolean[][] colors, Direction direction) {
		boolean result = false;

		if (man.getType() == PieceType.QUEEN)
			result = hasQueenCapture(man, white, colors, direction);
		else {
			int middleX = 0;
			int middleY = 0;
			int freeX = 0;
			int freeY = 0;
			switch (direction) {
			case LEFT_FORWARD:
				middleX = man.getX() - 1;
				middleY = man.getY() + 1;
				freeX = man.getX() - 2;
				freeY = man.getY() + 2;
				break;
			case RIGHT_FORWARD:
				middleX = man.getX() + 1;
				middleY = man.getY() + 1;
				freeX = man.getX() + 2;
				freeY = man.getY() + 2;
				break;
			case LEFT_BACK:
				middleX = man.getX() - 1;
				middleY = man.getY() - 1;
				freeX = man.getX() - 2;
				freeY = man.getY() - 2;
				break;
			case RIGHT_BACK:
				middleX = man.getX() + 1;
				middleY = man.getY() - 1;
				freeX = man.getX() + 2;
				freeY = man.getY() - 2;
				break;
			default:
				break;
			}
			// The bounds check stops a jump from an edge from indexing outside the grid. For
			// example, a man at x=1 jumping LEFT gives freeX=-1, which is rejected.
			if (middleX >= 0 && middleY >= 0 && freeX >= 0 && freeY >= 0 && middleX < getBoardSize()
					&& middleY < getBoardSize() && freeX < getBoardSize() && freeY < getBoardSize()) {
				Boolean middleColor = colors[middleX][middleY];
				// Null means empty. For white the jumped square must be false, for the other side
				// it must be true, and the landing square must be null.
				if (middleColor != null && (!white || !middleColor) && (white || middleColor)
						&& colors[freeX][freeY] == null)
					result = true;
			}
		}
		return result;
	}

	@Override
	public Board createInitialBoard() {
		Board result = null;
		ArrayList<Piece> whitePieces = new ArrayList<Piece>();
		ArrayList<Piece> blackPieces = new ArrayList<Piece>();

		int x, y;

		// With a board size of 8, white gets rows 0 and 2 at odd x plus row 1 at even x. That is
		// 4+4+4 = 12 men. Black mirrors this on rows 5 and 7 at even x and row 6 at odd x, giving
		// another 12.
		for (y = 0; y < getBoardSize() / 2 - 1; y += 2) {
			for (x = 1; x < getBoardSize(); x += 2) {
				whitePieces.add(new Piece(x, y, PieceType.MAN));
			}
		}
		for (x = 0; x < getBoardSize(); x += 2) {
			whitePieces.add(new Piece(x, 1, PieceType.MAN));
		}

		for (y = getBoardSize() / 2 + 1; y < getBoardSize(); y += 2) {
			for (x = 0; x < getBoardSize(); x += 2) {
				blackPieces.add(new Piece(x, y, PieceType.MAN));
			}
		}
		for (x = 1; x < getBoardSize(); x += 2) {
			blackPieces.add(new Piece(x, getBoardSize() - 2, PieceType.MAN));
		}

		// If Board construction throws, the message is printed and null is returned.
		try {
			result = new Board(this, toPieceArray(whitePieces), toPieceArray(blackPieces));
		} catch (MoveException e) {
			System.out.println("DraughtsPL " + e.getMessage());
		}
		return result;
	}

	/**
	 * Recursively expands every jump sequence for a man, or hands queens to
	 * generateQueenCaptureChain. A null branch means no jump has been made yet. The result lists
	 * only complete chains, each ending where no further jump exists.
	 */
	public ArrayList<MovePath> generateCaptureSequences(Piece man, Board board, MovePath branch) {
		ArrayList<MovePath> result = null;
		if (man.getType() == PieceType.QUEEN)
			result = generateQueenCaptureChain(man, board, branch, null);
		else {
			Direction directions[] = { Direction.LEFT_FORWARD, Direction.RIGHT_FORWARD };
			Direction backDirections[] = { Direction.LEFT_BACK, Direction.RIGHT_BACK };
			if (!board.isWhiteTurn())
				directions = backDirections;

			if (man.getType() == PieceType.QUEEN)
				directions = Direction.values();

			ArrayList<MovePath> seqs = new ArrayList<MovePath>();
			boolean hasSubsequence = false;
			int dstX = 0, dstY = 0;
			for (Direction direction : directions) {
				switch (direction) {
				case LEFT_FORWARD:
					dstX = man.getX() - 2;
					dstY = man.getY() + 2;
					break;
				case RIGHT_FORWARD:
					dstX = man.getX() + 2;
					dstY = man.getY() + 2;
					break;
				case LEFT_BACK:
					dstX = man.getX() - 2;
					dstY = man.getY() - 2;
					break;
				case RIGHT_BACK:
					dstX = man.getX() + 2;
					dstY = man.getY() - 2;
					break;
				default:
					break;
				}
				// Each possible jump is explored on its own Board copy and MovePath copy, so
				// sibling directions never see each other's changes.
				if (canJumpInDirection(man, board, direction)) {
					Board captureBoard = new Board(board);
					MovePath capture = new MovePath(branch);
					// On the first jump the path is still empty, so the start square is recorded
					// and updated on the copy before the landing is appended.
					if (capture.getSize() == 0) {
						capture.addStep(man.getX(), man.getY());
						captureBoard.updateSquare(man.getX(), man.getY(), board.isWhiteTurn(), true, true);
					}
					capture.addStep(dstX, dstY);

					// The moved piece keeps its type, so the rest of the chain is generated with
					// the same man or queen rules.
					Piece movedMan = new Piece(dstX, dstY, man.getType());
					captureBoard.movePiece(man.getX(), man.getY(), movedMan.getX(), movedMan.getY(), !board.isWhiteTurn(),
							true, true);
					// The recursive call always gets a non-empty path. It therefore returns at
					// least that path, so addAll never receives null.
					seqs.addAll(generateCaptureSequences(movedMan, captureBoard, capture));

					hasSubsequence = true;
				}
			}
			// No further jump from here means this path is a finished chain.
			if (!hasSubsequence && branch != null) {
				branch.setCapture(true);
				seqs.add(branch);
			}
			if (seqs.size() != 0) {
				result = seqs;
			}
		}
		return result;
	}

	/**
	 * Only one of the two strategies runs, chosen by MainActivity.strictMaxCapture. In this branch
	 * only the longest chains from this square are kept, across all directions, and ties are all
	 * kept.
	 */
	protected ArrayList<MovePath> generateQueenCaptureChain(Piece man, Board board, MovePath branch,
			Direction previousDirection) {
		ArrayList<MovePath> result = null;
		if (man.getType() != PieceType.QUEEN) {
			result = null;
		} else {
			if (MainActivity.strictMaxCapture) {
				ArrayList<MovePath> captureChains = new ArrayList<MovePath>();
				boolean hasSubsequence = false;
				// Skipping the reverse of the direction just taken stops the queen from capturing
				// straight back along the line it came from.
				Direction backDirection = getOpposite(previousDirection);
				int maxPathLength = 0;
				for (Direction direction : Direction.values()) {
					if (previousDirection != null && backDirection == direction)
						continue;
					// Each landing square beyond the captured piece starts its own sub-chain.
					// Landing choice can change which pieces are reachable next.
					ArrayList<Position> captureLandings = findCaptureLandings(man.getX(), man.getY(), board, direction);
					if (captureLandings != null) {
						for (int i = 0; i < captureLandings.size(); i++) {
							Position captureLanding = captureLandings.get(i);
							Board captureBoard = new Board(board);
							MovePath capture = new MovePath(branch);
							if (capture.getSize() == 0) {
								capture.addStep(man.getX(), man.getY());
								captureBoard.updateSquare(man.getX(), man.getY(), board.isWhiteTurn(), true, true);
							}
							capture.addStep(captureLanding.getX(), captureLanding.getY());

							Piece movedMan = new Piece(captureLanding.getX(), captureLanding.getY(), man.getType());
							captureBoard.movePiece(man.getX(), man.getY(), movedMan.getX(), movedMan.getY(),
									!board.isWhiteTurn(), false, true);
							ArrayList<MovePath> subchain = generateQueenCaptureChain(movedMan, captureBoard, capture,
									direction);

							// In this mode every returned list holds chains of one length, either
							// a single finished path or tied longest chains. The first entry
							// stands for all of them.
							int captureLength = subchain.get(0).getSize();
							// For example, sub-chains of lengths 3, 4 and 4 are handled like this:
							// the 3 is kept, the first 4 clears it and is added, and the second 4
							// ties and is added.
							if (maxPathLength < captureLength) {
								maxPathLength = captureLength;
								captureChains.clear();
							}
							if (maxPathLength <= captureLength)
								captureChains.addAll(subchain);
							else
								captureLength = maxPathLength;
							hasSubsequence = true;
						}
					}
				}
				// A queen with no onward capture ends the chain here, as for men.
				if (!hasSubsequence && branch != null) {
					branch.setCapture(true);
					captureChains.add(branch);
				}
				if (captureChains.size() != 0) {
					result = captureChains;
				}
			} else {
				// The non-strict mode delegates. Its recursion comes back through this method, so
				// the flag is read again at every step.
				result = generateQueenMaxCaptures(man, board, branch, previousDirection);
			}
		}
		return result;
	}

	/**
	 * Non-strict queen chains filter length per direction, not across all directions. A chain that
	 * stops right after a capture is dropped only when another chain in the same direction goes
	 * further.
	 */
	protected ArrayList<MovePath> generateQueenMaxCaptures(Piece man, Board board, MovePath branch,
			Direction previousDirection) {
		ArrayList<MovePath> result = null;
		if (man.getType() != PieceType.QUEEN) {
			result = null;
		} else {
			ArrayList<MovePath> captureChains = new ArrayList<MovePath>();
			boolean hasSubsequence = false;
			Direction backDirection = getOpposite(previousDirection);
			for (Direction direction : Direction.values()) {
				if (previousDirection != null && backDirection == direction)
					continue;
				ArrayList<Position> captureLandings = findCaptureLandings(man.getX(), man.getY(), board, direction);
				if (captureLandings != null) {
					ArrayList<MovePath> maxCaptureChains = new ArrayList<MovePath>();
					for (int i = 0; i < captureLandings.size(); i++) {
						Position captureLanding = captureLandings.get(i);
						Board captureBoard = new Board(board);
						MovePath capture = new MovePath(branch);
						if (capture.getSize() == 0) {
							capture.addStep(man.getX(), man.getY());
							captureBoard.updateSquare(man.getX(), man.getY(), board.isWhiteTurn(), true, true);
						}
						capture.addStep(captureLanding.getX(), captureLanding.getY());

						Piece movedMan = new Piece(captureLanding.getX(), captureLanding.getY(), man.getType());
						captureBoard.movePiece(man.getX(), man.getY(), movedMan.getX(), movedMan.getY(), !board.isWhiteTurn(),
								false, true);
						ArrayList<MovePath> subchain = generateQueenCaptureChain(movedMan, captureBoard, capture,
								direction);

						maxCaptureChains.addAll(subchain);

						hasSubsequence = true;
					}

					// len is the size of a chain that ends at this capture. From the start it is 2
					// (start square plus landing), and otherwise it is one more step than the
					// incoming path.
					int len = 2;
					if (branch != null) {
						len = branch.getSize() + 1;
					}
					int maxPathLength = len;
					// The loop stops at the first longer chain, so maxPathLength only tells
					// whether some longer chain exists.
					for (int i = 0; i < maxCaptureChains.size(); i++) {
						MovePath chain = maxCaptureChains.get(i);
						if (chain.getSize() > maxPathLength) {
							maxPathLength = chain.getSize();
							break;
						}
					}
					// a longer chain exists: drop the chains that end right after this capture
					if (maxPathLength > len) {
						// Decrementing i after a removal keeps the next element from being
						// skipped.
						for (int i = 0; i < maxCaptureChains.size(); i++) {
							MovePath chain = maxCaptureChains.get(i);
							if (chain.getSize() == len) {
								maxCaptureChains.remove(i);
								i--;
							}
						}
					}

					captureChains.addAll(maxCaptureChains);
				}
			}
			if (!hasSubsequence && branch != null) {
				branch.setCapture(true);
				captureChains.add(branch);
			}
			if (captureChains.size() != 0) {
				result = captureChains;
			}
		}
		return result;
	}

	/**
	 * Grid-based queen capture test. It slides past empty squares, then requires the first
	 * occupied square to be an opponent with an empty square right behind it.
	 */
	private boolean hasQueenCapture(Piece man, boolean white, Boolean[][] colors, Direction direction) {
		boolean result = false;
		int middleDX = -1;
		int middleDY = -1;
		switch (direction) {
		case LEFT_FORWARD:
			middleDX = -1;
			middleDY = +1;
			break;
		case RIGHT_FORWARD:
			middleDX = +1;
			middleDY = +1;
			break;
		case LEFT_BACK:
			middleDX = -1;
			middleDY = -1;
			break;
		case RIGHT_BACK:
			middleDX = +1;
			middleDY = -1;
			break;
		default:
			middleDX = 0;
			middleDY = 0;
			break;
		}
		int x = man.getX() + middleDX;
		int y = man.getY() + middleDY;
		while (isEmptySquare(x, y, colors)) {
			x += middleDX;
			y += middleDY;
		}
		// The slide may stop off the grid, so the square is range-checked before indexing.
		if (x >= 0 && y >= 0 && x < getBoardSize() && y < getBoardSize()) {
			Boolean middleColor = colors[x][y];
			if (middleColor != null && (!white || !middleColor) && (white || middleColor)
					&& isEmptySquare(x + middleDX, y + middleDY, colors))
				result = true;
		}
		return result;
	}

	/**
	 * Returns every empty square a queen could land on after jumping the first piece met in the
	 * direction, or null if that piece is missing, is one of the mover's own or is already
	 * captured.
	 */
	private ArrayList<Position> findCaptureLandings(int x, int y, Board board, Direction direction) {
		ArrayList<Position> positions = new ArrayList<Position>();

		int dx = 0;
		int dy = 0;
		switch (direction) {
		case LEFT_FORWARD:
			dx = -1;
			dy = +1;
			break;
		case RIGHT_FORWARD:
			dx = +1;
			dy = +1;
			break;
		case LEFT_BACK:
			dx = -1;
			dy = -1;
			break;
		case RIGHT_BACK:
			dx = +1;
			dy = -1;
			break;
		default:
			break;
		}
		x += dx;
		y += dy;
		while (isEmptySquare(x, y, board)) {
			x += dx;
			y += dy;
		}
		Color color = board.getColor(x, y);
		// Null is returned for an empty stop square, a WHITE piece on white's turn, or a BLACK
		// piece on black's turn. Only an opponent piece continues.
		if (color != null && (color != Color.WHITE || !board.isWhiteTurn())) {
			if (color == Color.BLACK && !board.isWhiteTurn())
				return null;
		} else
			return null;
		// A piece already captured earlier in this chain cannot be jumped again.
		if (board.getPiece(x, y).isCaptured())
			return null;
		x += dx;
		y += dy;
		// Landings run from just past the captured piece to the next occupied square. For example,
		// three free squares behind it yield three Positions.
		while (isEmptySquare(x, y, board)) {
			positions.add(new Position(x, y));
			x += dx;
			y += dy;
		}

		return (positions.size() > 0) ? positions : null;
	}

	/**
	 * Lists every non-capturing queen slide. Each path is two steps, the start square and one
	 * reachable empty square.
	 */
	private ArrayList<MovePath> generateAllMovesForOneQueen(Piece man, Board board) throws MoveException {
		if (man.getType() != PieceType.QUEEN)
			throw new MoveException("ManType is not QUEEN in genarateAllMovesForOneQueen," + "type is " + man.getType());
		byte x = man.getX();
		byte y = man.getY();
		ArrayList<MovePath> result = new ArrayList<MovePath>();

		for (Direction direction : Direction.values()) {
			int dx = 0;
			int dy = 0;
			switch (direction) {
			case LEFT_FORWARD:
				dx = -1;
				dy = +1;
				break;
			case RIGHT_FORWARD:
				dx = +1;
				dy = +1;
				break;
			case LEFT_BACK:
				dx = -1;
				dy = -1;
				break;
			case RIGHT_BACK:
				dx = +1;
				dy = -1;
				break;
			}
			int xDirection = x + dx;
			int yDirection = y + dy;
			// The slide stops at the first occupied square, so each direction contributes one path
			// per free square before any blocker.
			while (isEmptySquare(xDirection, yDirection, board)) {
				MovePath chain = new MovePath();
				chain.addStep(x, y);
				chain.addStep(xDirection, yDirection);
				result.add(chain);
				xDirection += dx;
				yDirection += dy;
			}
		}
		if (result.size() <= 0)
			result = null;
		return result;
	}
}
