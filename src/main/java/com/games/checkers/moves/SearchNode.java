package com.games.checkers.moves;

public class SearchNode {
	//SearchNode class contains a path and a score for that path.
	
	private int discount = 0;
	private int depth = 0;
	private MovePath path;
	private Integer score;

	public SearchNode(MovePath path, Integer score) {
		this.path = path;
		this.score = score;
	}

	public int getDepth() {
		return depth;
	}
	public void setDepth(int depth) {
		this.depth = depth;
	}
	public void setPath(MovePath path) {
		this.path = path;
	}
	public void setScore(Integer score) {
		this.score = score;
	}

	public MovePath getPath() {
		return path;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}
	public Integer getScore() {
		return score;
	}
	
	public int getDiscount() {
		return discount;
	}
	
	/**
	 * Moves the score toward zero by the discount: score 10 with discount 3 gives 7, and score -10
	 * gives -7. A null score throws NullPointerException when unboxed.
	 */
	public Integer getAdjustedScore() {
		if (score == 0 || discount == 0) {
			//don't change
			return score;
		} else if (score > 0) {
			//subtract discount
			return score - discount;
		} else {
			//negative score - the discount moves it toward zero
			return -(-score - discount);
		}
	}

	@Override
	public String toString() {
		//print each position of the path as x,y
		String output = "";
		for (int i = 0; i < path.getSize(); i++) {//stepping through path
			Position step = path.getStep(i);
			// Each step prints as " x,y ", so neighbouring steps are separated by two spaces.
			output += " " + step.getX() + "," + step.getY() + " ";
		}
		return output;
	}
}
