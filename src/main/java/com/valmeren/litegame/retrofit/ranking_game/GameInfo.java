package com.valmeren.litegame.retrofit.ranking_game;

import com.valmeren.litegame.retrofit.Data;

/**
 * A ranked game's info: the same gId and gName fields as a game of the list.
 */
public class GameInfo extends Data {
}
