/*
 * Holds the state of one betting round: its round id, start time, whether a bet was placed, the
 * chosen numbers as strings, and whether the round is finished.
 */
package com.brarinex.dajiazhuan.domain;

import java.util.Date;
import java.util.Set;

public class Slam {
	private String round;
	private Date startTime;
	private boolean bet;
	private Set<String> selected;
	private boolean finished;

	public String getRound() {
		return round;
	}

	public Set<String> getSelected() {
		return selected;
	}

	public Date getStartTime() {
		return startTime;
	}

	public boolean isBet() {
		return bet;
	}

	public boolean isFinished() {
		return finished;
	}

	public void setBet(boolean bet) {
		this.bet = bet;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public void setRound(String round) {
		this.round = round;
	}

	/**
	 * Stores the caller's set itself, so later changes to that set show through getSelected.
	 */
	public void setSelected(Set<String> selected) {
		this.selected = selected;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

}
