/*
 * Seven reel symbol kinds that Winnings.getGold maps matching drawables onto.
 */
package com.jalrinor.wheelspin.gold;

public enum GoldType {
	MONEY_GOLD, Dies, SEVEN, Q, Crown, A, Diamond
}
