/*
 * Tests DataBase under Robolectric. Each test gets a newly opened DataBase in open and closes it
 * in close, and each test expects the store to start empty. The tests cover the seen-levels table,
 * the ranking, the sound, EULA and Facebook values, and the question and answer tables with their
 * lookups by pack, difficulty and correctness.
 */
package com.us.you.laugh.you.lose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The device's local store that the scenes use.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBaseTest {

	private DataBase db;

	@Before
	public void open() {
		db = new DataBase(RuntimeEnvironment.getApplication()).open();
	}

	@After
	public void close() {
		db.close();
	}

	@Test
	public void seenLevelsGiveTheirMaximumAndAreAllDeleted() {
		// An empty level table reports 0 as its maximum rather than failing.
		assertEquals(0, db.getMaxLevel());
		db.insertLevel(3);
		db.insertLevel(7);
		db.insertLevel(5);
		assertEquals(7, db.getMaxLevel());
		Cursor level = db.getLevel(5);
		assertEquals(1, level.getCount());

		db.deleteLevel();

		assertEquals(0, db.getMaxLevel());
		assertEquals(0, db.getLevel(5).getCount());
	}

	@Test
	public void rankingComesHighestFirstWithoutRepeats() {
		db.setRanking("ann", 2);
		db.setRanking("bob", 9);
		// Repeating the same name and score adds no row, so three rows remain, with bob's 9 first
		// and ann's 2 last.
		db.setRanking("ann", 2);
		db.setRanking("cid", 5);

		Cursor ranking = db.getRanking();

		assertEquals(3, ranking.getCount());
		ranking.moveToFirst();
		assertEquals("bob", ranking.getString(0));
		ranking.moveToLast();
		assertEquals("ann", ranking.getString(0));
	}

	@Test
	public void soundEulaAndFacebookKeepTheirValues() {
		// -1 means there is no sound row yet. After the delete, the same call answers -1 again.
		assertEquals(-1, db.getSound(1));
		db.insertaSound(1);
		db.editSound(0);
		assertEquals(1, db.getSound(1));
		assertEquals(0, db.getSound(0));
		db.deleteSound(0);
		assertEquals(-1, db.getSound(1));

		assertEquals(0, db.getEULA());
		db.insertEULA(999);
		// The first EULA value is kept, and a second insert does not replace 999.
		db.insertEULA(1);
		assertEquals(999, db.getEULA());

		assertEquals(0, db.getFB());
		db.insertFB();
		assertEquals(1, db.getFB());
	}

	@Test
	public void questionsAndTheirAnswersAreFoundByPackDifficultyAndCorrectness() {
		db.EliminarTablas(0);
		db.open();
		for (int question = 1; question <= 3; question++) {
			// Questions 1 and 2 go in pack 1 and question 3 in pack 2, and only question 1 is
			// easy. Each question gets four answers, of which the second is correct.
			db.insertaPreguntas("question " + question, question == 3 ? 2 : 1, "pack", question == 1 ? gameConstants.easy : gameConstants.hard);
			for (int answer = 1; answer <= 4; answer++) {
				db.insertaRespuestas(question, "answer " + answer, answer == 2 ? 1 : 0);
			}
		}

		assertEquals(3, db.getMaxId());
		assertEquals(2, db.getMaxPack());
		assertEquals(2, db.getPreguntasXPack(1).getCount());
		assertEquals(0, db.getPreguntas(3, 1).getCount());
		assertEquals(4, db.getRespuestas(2).getCount());
		assertEquals(1, db.getPreguntasXDificultad(gameConstants.easy));
		// The hard lookup may return either of two ids, so twenty draws check that it is always 2
		// or 3.
		for (int i = 0; i < 20; i++) {
			int hard = db.getPreguntasXDificultad(gameConstants.hard);
			assertTrue(hard == 2 || hard == 3);
		}
		assertEquals(0, db.getPreguntasXDificultad(gameConstants.medium));

		// Question 3's answers are rows 9 to 12, so its correct second answer has id 10. Asking
		// about its first answer finds no row.
		Cursor right = db.EsCorrecto(3, 2, true);
		assertTrue(right.moveToFirst());
		assertEquals(10, right.getInt(0));
		assertFalse(db.EsCorrecto(3, 1, true).moveToFirst());
		Cursor correct = db.respuestaCorrecta(2);
		assertTrue(correct.moveToFirst());
		// Column 2 of the correct-answer row holds the answer's text.
		assertEquals("answer 2", correct.getString(2));
	}
}
