/*
 * Its constructor takes a width and height but stores nothing.
 */
package com.dorrotix.fivecard.game;

public class GameObject {

	public GameObject(int width, int height) {
	}
	
}
