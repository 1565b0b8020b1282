/*
 * Checks the rules other tests rely on, each on its own objects: vote counts and their percentage
 * shares in pictures and preguntas, flags that read true only for the value 1, and the one-second
 * delay before sceneManager switches from the menu to the game scene.
 */
package com.us.you.laugh.you.lose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.us.you.laugh.you.lose.manager.resourceManager;
import com.us.you.laugh.you.lose.manager.sceneManager;
import com.us.you.laugh.you.lose.network.AdNetwork;
import com.us.you.laugh.you.lose.scenes.gameScene;
import com.us.you.laugh.you.lose.sprites.pictures;
import com.us.you.laugh.you.lose.sprites.preguntas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules that the jobs rest on: votes and shares, the on/off flags, the delayed game scene.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void votesCountAsDislikesOrLikesAndGiveEachItsShare() {
		pictures video = new pictures("id", null, 1, 2, "author", "video.mp4", "CC BY", "name", 1);
		// Starting from 1 like and 2 dislikes, one op1 vote makes 3 dislikes, so the shares are
		// 3/4 = 75% and 25%; one op2 vote then gives 2 likes and 3/5 = 60%.
		video.incrementOp1_votes();
		assertEquals(3, video.getDislikes().intValue());
		assertEquals(75, video.getPercentage1(), 0.01);
		assertEquals(25, video.getPercentage2(), 0.01);
		video.incrementOp2_votes();
		assertEquals(2, video.getLikes().intValue());
		assertEquals(60, video.getPercentage1(), 0.01);

		preguntas question = new preguntas("id", "a", "b", 1, 3, 1, 0, 0, 0);
		// Starting from 1 and 3, one op1 vote gives 2 of 5: 40% and 60%.
		question.incrementOp1_votes();
		assertEquals(40, question.getPercentage1(), 0.01);
		assertEquals(60, question.getPercentage2(), 0.01);
	}

	@Test
	public void votesWithoutCountsStartOverFromTheFirstVote() {
		pictures liked = new pictures("id", "a", "b", 5, 5, 1, 0, 0, 0);
		// Here the counts restart: one like gives 1 like, 0 dislikes and a 100% share.
		liked.incrementOp2_votes();
		assertEquals(1, liked.getLikes().intValue());
		assertEquals(0, liked.getDislikes().intValue());
		assertEquals(100, liked.getPercentage2(), 0.01);
		pictures disliked = new pictures("id", "a", "b", 5, 5, 1, 0, 0, 0);
		disliked.incrementOp1_votes();
		assertEquals(100, disliked.getPercentage1(), 0.01);

		preguntas question = new preguntas("id", "a", "b", null, 7, 1, 0, 0, 0);
		// A null first count with 7 as the second: one op1 vote leaves 1 and 0, and the 7 is
		// dropped.
		question.incrementOp1_votes();
		assertEquals(1, question.getOp1_votes().intValue());
		assertEquals(0, question.getOp2_votes().intValue());
	}

	@Test
	public void flagsAreOnOnlyWhenExactlyOne() {
		AdNetwork network = new AdNetwork("houseAds", 1, 2, -1, "link", "img", 0, "img2");
		// Banner 1 reads true, while wall 2 and push -1 read false.
		assertTrue(network.getBanner());
		assertFalse(network.getWall());
		assertFalse(network.getPush());

		resourceManager res = resourceManager.getInstance();
		// The same rule holds for percentages: 1 turns them on, 2 turns them off.
		res.setAllowSetPercentages(1);
		assertTrue(res.getAllowPercentages());
		res.setAllowSetPercentages(2);
		assertFalse(res.getAllowPercentages());
	}

	@Test
	public void theGameSceneComesOneSecondAfterItIsAskedFor() throws Exception {
		Server.reset();
		Game game = Game.start();
		game.pass(1);
		sceneManager scenes = sceneManager.getSceneInstance();

		scenes.loadAndCreateGameScene(2);
		// At 0.9 seconds the menu remains; 0.2 more, 1.1 in all, brings the game scene, which is
		// also the scene the game shows.
		game.pass(0.9f);
		assertEquals("Menu", scenes.getNameScene());
		assertSame(resourceManager.getInstance().getMenuScene(), scenes.getCurrentScene());

		game.pass(0.2f);
		assertEquals("Game", scenes.getNameScene());
		assertTrue(scenes.getCurrentScene() instanceof gameScene);
		assertSame(scenes.getCurrentScene(), game.scene());
	}
}
