package com.games.checkers.moves;

import java.util.ArrayList;

/**
 * a move performed by a player on the game board, stored as the ordered list of positions it passes through,
 * together with a flag telling whether the move captures.
 * a new path starts empty; positions are added one at a time.
 */
public class MovePath {
	//variables
	private boolean capture;
	private ArrayList<Position> steps;
	
	//constructors
	public MovePath() {
		capture = false;
		steps = new ArrayList<Position>();
	}
	/**
	 * Copies every position into a new Position, so the copy shares no position objects with
	 * the source. A null source gives an empty path that is not a capture.
	 */
	public MovePath(MovePath otherMovePath) {
		//for defensive copying
		capture = false;
		steps = new ArrayList<Position>();
		if (otherMovePath != null) {
			for (int i = 0; i < otherMovePath.getSize(); i++) {
				steps.add(new Position(otherMovePath.getStep(i).getX(), otherMovePath.getStep(i).getY()));
			}
			capture = otherMovePath.capture;
		}
	}
	//methods
	public int getSize() {
		return steps.size();
	}
	/**
	 * Valid indexes are 0 to getSize()-1; any other index throws IndexOutOfBoundsException.
	 */
	public Position getStep(int i) {
		return steps.get(i);
	}
	public void addStep(int x, int y) {
		steps.add(new Position(x, y));
	}
	public void setCapture(boolean capture) {
		this.capture = capture;
	}
	public boolean isEmpty() {
		return steps.size() < 1;
	}
	public boolean isCapture() {
		return capture;
	}
	@Override
	public String toString() {
		String output;
		if (steps == null) {
			output = null;
		} else {
			output = "";
			for (int i = 0; i < steps.size(); i++) {
				Position node = steps.get(i);
				// Each position prints as "x,y " with a trailing space, so two steps give "2,3 4,5
				// ".
				output += node.getX() + "," + node.getY() + " ";
			}
		}
		return output;
	}
}
