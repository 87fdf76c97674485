/*
 * Holds one high-score row as written to or read from DBManager; its fields can't change after
 * construction.
 */
package com.jetmobile.jetmobile_lib.model;

/**
 * One saved high score. operation is the language index, level the level index; type is not kept.
 */
public class HighScoreModel {
	private int id;
	private String name;
	private int timer;
	private int score;
	private int level;
	private int operation;

	/**
	 * type is accepted but dropped, so DBManager passes 0 for it. id only means something for rows
	 * read back from the table.
	 */
	public HighScoreModel(int id, String name, int type, int timer, int score, int level, int operation) {
		this.id = id;
		this.name = name;
		this.timer = timer;
		this.score = score;
		this.level = level;
		this.operation = operation;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getTimer() {
		return timer;
	}

	public int getScore() {
		return score;
	}

	public int getLevel() {
		return level;
	}

	public int getOperation() {
		return operation;
	}
}
