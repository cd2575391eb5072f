/*
 * Checks the model rules directly, without the screens: the parser on the shipped question bank,
 * TicketStatistic's counting and its Russian elapsed-time text, ExamingViewStateData's
 * per-question state and stepping, and the carousel adapter's wraparound indexing. It runs under
 * Robolectric so the parser, getImage and the adapter get a real application context.
 */
package com.norbevan.pddrussiaexam;

import static org.junit.Assert.*;

import com.norbevan.pddrussiaexam.model.ExamingViewStateData;
import com.norbevan.pddrussiaexam.model.QuestionData;
import com.norbevan.pddrussiaexam.model.TicketData;
import com.norbevan.pddrussiaexam.model.TicketStatistic;
import com.norbevan.pddrussiaexam.model.TicketsDataParser;
import com.norbevan.pddrussiaexam.model.UserAnswerData;
import com.norbevan.pddrussiaexam.view.carousel.CarouselDataItem;
import com.norbevan.pddrussiaexam.view.carousel.CarouselViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on: the shipped bank, the statistics, an attempt's state and the carousel. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * One minute in milliseconds; the elapsed times below are built from it.
	 */
	private static final long MINUTE = 60 * 1000L;

	@Test
	public void parserReadsFortyTicketsOfTwentyQuestionsFromTheShippedBank() {
		List<TicketData> tickets = new TicketsDataParser().parse(RuntimeEnvironment.getApplication());
		assertEquals(40, tickets.size());
		int pictures = 0, rightNotFirst = 0;
		for (int t = 0; t < 40; t++) {
			assertEquals(t + 1, tickets.get(t).getNumber());
			assertEquals(20, tickets.get(t).getQuestions().size());
			for (int q = 0; q < 20; q++) {
				QuestionData question = tickets.get(t).getQuestion(q);
				assertEquals(t, question.getTicketNumber());
				assertEquals(q, question.getQuestionNumber());
				List<String> options = question.getAnswerOptions();
				assertTrue(options.size() >= 2 && options.size() <= 3);
				// A set drops duplicates, so equal sizes mean no option text repeats within a
				// question.
				assertEquals(options.size(), new HashSet<String>(options).size());
				assertTrue(options.contains(question.getContentRightAnswer()));
				assertFalse(question.getContent().isEmpty() || question.getHelp().isEmpty());
				// getRightAnswer is an option index, so counting indexes above 0 shows that the
				// right answer is not always the first option.
				if (question.getRightAnswer() > 0)
					rightNotFirst++;
				if (!question.getImageContent().isEmpty()) {
					assertNotNull(question.getImage(RuntimeEnvironment.getApplication()));
					pictures++;
				}
			}
		}
		// Both counts must be nonzero, so the picture branch and the right-but-not-first branch
		// are really exercised by the bank.
		assertTrue(pictures > 0 && rightNotFirst > 0);
	}

	/** An attempt at a 20-question ticket with the first {@code right} answers right. */
	private static ExamingViewStateData attempt(int right) {
		ExamingViewStateData state = new ExamingViewStateData(0);
		for (int i = 0; i < 20; i++) {
			// Each question marks option 1, "b", as right, so answering "b" counts as right and
			// "a" as wrong.
			QuestionData question = new QuestionData(0, i, 1, "q", "h", "", Arrays.asList("a", "b"));
			state.setUserAnswer(new UserAnswerData(i < right ? "b" : "a", question), i);
		}
		return state;
	}

	@Test
	public void ticketStatisticCountsEveryAttemptAndKeepsTheBestResult() {
		TicketStatistic statistic = new TicketStatistic(0);
		statistic.update(attempt(17));
		// 17 of 20 right is 85 percent.
		assertEquals(85, statistic.getBestResult());
		statistic.update(attempt(19));
		statistic.update(attempt(10));
		// The best stays at 95 from the 19-right attempt; the later 10-right attempt does not
		// lower it.
		assertEquals(95, statistic.getBestResult());
		assertEquals(3, statistic.getAllAttemps());
		assertEquals(60, statistic.getAllAnswers());
		// 17 + 19 + 10 = 46 right out of 3 × 20 = 60 answers.
		assertEquals(46, statistic.getRightAnswers());
		assertTrue(System.currentTimeMillis() - statistic.getLastAttemp() < MINUTE);
	}

	private static String lastAttempt(long ago) {
		TicketStatistic statistic = new TicketStatistic(0);
		// The extra second keeps the elapsed time past the unit boundary, so the clock moving
		// between calls can't drop it below, for example, a whole minute.
		statistic.setLastAttemp(System.currentTimeMillis() - ago - 1000);
		return statistic.getLastAttempInText();
	}

	@Test
	public void lastAttemptIsInTheLargestWholeUnitWithTheRussianPluralForm() {
		assertEquals("Никогда", new TicketStatistic(0).getLastAttempInText());
		// 30 seconds is under a minute, so it reads as just now.
		assertEquals("Только что", lastAttempt(30 * 1000));
		assertEquals("1 минуту назад", lastAttempt(MINUTE));
		assertEquals("5 минут назад", lastAttempt(5 * MINUTE));
		// 11 takes the same plural form as 5, not the form 21 takes below, because in Russian 11
		// to 14 don't follow the last-digit rule.
		assertEquals("11 минут назад", lastAttempt(11 * MINUTE));
		assertEquals("21 час назад", lastAttempt(21 * 60 * MINUTE));
		assertEquals("3 дня назад", lastAttempt(3 * 24 * 60 * MINUTE));
		// Ten days is one whole week; the three remaining days are dropped.
		assertEquals("1 неделю назад", lastAttempt(10 * 24 * 60 * MINUTE));
		assertEquals("22 недели назад", lastAttempt(22 * 7 * 24 * 60 * MINUTE));
	}

	@Test
	public void attemptStateMarksQuestionsCountsAnswersAndEndsAfterTwenty() {
		ExamingViewStateData state = new ExamingViewStateData(3);
		// Before any answer, question 0 is marked current and the rest default.
		assertEquals(R.drawable.question_number_current, state.getQuestionState(0));
		assertEquals(R.drawable.question_number_default, state.getQuestionState(1));
		QuestionData question = new QuestionData(3, 0, 0, "q", "h", "", Arrays.asList("a", "b"));
		// This question's right option is index 0, "a"; the same question object fills two slots.
		state.setUserAnswer(new UserAnswerData("a", question), 0);
		state.setUserAnswer(new UserAnswerData("b", question), 1);
		assertEquals(R.drawable.question_number_right, state.getQuestionState(0));
		assertEquals(R.drawable.question_number_error, state.getQuestionState(1));
		assertEquals(1, state.getAmountRightAnswers());
		assertEquals(1, state.getAmountErrors());
		// Nineteen steps, to indexes 1 through 19, succeed; the twentieth fails and leaves the
		// current index one past the last question.
		for (int i = 1; i < 20; i++)
			assertTrue(state.nextQuestion());
		assertFalse(state.nextQuestion());
		assertEquals(20, state.getCurrentQuestion());
		try {
			// State is kept for 20 slots only, so slot 20 throws.
			state.getQuestionState(20);
			fail();
		} catch (ArrayIndexOutOfBoundsException expected) {
		}
	}

	private static CarouselViewAdapter adapter(ArrayList<CarouselDataItem> items) {
		// The image paths given below don't exist, so the adapter decodes no pictures and only
		// indexing is tested.
		return new CarouselViewAdapter(RuntimeEnvironment.getApplication(), items, 40, 30);
	}

	@Test
	public void carouselAdapterWrapsAroundWithFiveAndWithFourItems() {
		ArrayList<CarouselDataItem> items = new ArrayList<CarouselDataItem>();
		for (String title : new String[] {"a", "b", "c", "d", "e"})
			items.add(new CarouselDataItem("/nonexistent/" + title + ".png", 0, title, title, null));
		CarouselViewAdapter five = adapter(items);
		// With five items, Integer.MAX_VALUE / 2 - 1 = 1073741822, which is 2 modulo 5, so it
		// shows item c.
		int start = Integer.MAX_VALUE / 2 - 1;
		assertSame(items.get(2), five.getItem(start));
		// getItemId returns the position itself, so passing it back to getItem gives the same
		// item.
		assertSame(five.getItem(start + 4), five.getItem((int) five.getItemId(start + 4)));
		// Position 5 wraps around to item 0.
		assertSame(items.get(0), five.getItem(5));
		items.remove(1);
		// After b is removed, four items remain; 1073741821 is 1 modulo 4, which is now c.
		assertSame(items.get(1), adapter(items).getItem(Integer.MAX_VALUE / 2 - 2));
	}
}
