// Stand-in for PollFish: where its panel sits.
package com.pollfish.constants;

public enum Position {
	BOTTOM_RIGHT
}
