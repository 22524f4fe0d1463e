/*
 * Pairs a list of move paths with one integer score; the constructor keeps the list it is given,
 * and the getters return both values unchanged.
 */
package com.games.checkers.moves;

import java.util.ArrayList;

public class SearchResult {
	ArrayList<MovePath> paths;
	int score;
	public SearchResult(ArrayList<MovePath> paths, int score) {
		this.paths = paths;
		this.score = score;
	}
	public ArrayList<MovePath> getPaths() {
		return paths;
	}
	public int getScore() {
		return score;
	}
}
