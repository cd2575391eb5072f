/*
 * Drives the app end to end under Robolectric. Each test builds LaunchFragmentActivity and lets
 * the main looper run until the expected fragment fills the content frame. It then selects
 * carousel items, clicks ticket rows and answer buttons as a user would, and checks the screens,
 * colors, saved statistics, started intents and log lines that follow. The helpers share the
 * controller and activity fields, which start or the test itself must set, and after a recreate
 * the test must reread activity from the controller. The activity's static fields carry data
 * between screens and tests, which is why reset clears the ad flag before each test.
 */
package com.norbevan.pddrussiaexam.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.norbevan.pddrussiaexam.R;
import com.norbevan.pddrussiaexam.model.ExamingViewStateData;
import com.norbevan.pddrussiaexam.model.FileManager;
import com.norbevan.pddrussiaexam.model.QuestionData;
import com.norbevan.pddrussiaexam.model.TicketStatistic;
import com.norbevan.pddrussiaexam.model.UserAnswerData;
import com.norbevan.pddrussiaexam.view.carousel.CarouselDataItem;
import com.norbevan.pddrussiaexam.viewcontroller.ViewStateController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

/** The jobs of shared/jobs.md, each run from LaunchFragmentActivity through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	/**
	 * The background colors expected for the question badges and the verdict, compared as ARGB
	 * ints.
	 */
	private static final int DEFAULT = 0xFF757575, CURRENT = 0xFF1565C0, RIGHT = 0xFF2E7D32, ERROR = 0xFFC62828;

	private ActivityController<LaunchFragmentActivity> controller;
	private LaunchFragmentActivity activity;

	@Before
	public void reset() {
		// isADSRemoved is static and one test turns it on, so it is cleared here to keep ads on at
		// the start of each test.
		LaunchFragmentActivity.isADSRemoved = false;
	}

	private MainMenuView start() {
		// setup() runs the lifecycle through create, start, resume and visible, so loading has
		// begun before show waits for the menu.
		controller = Robolectric.buildActivity(LaunchFragmentActivity.class).setup();
		activity = controller.get();
		return show(MainMenuView.class);
	}

	/** Lets the main looper run until the content frame shows a resumed fragment of the type. */
	private <T extends Fragment> T show(Class<T> type) {
		// Polls for up to ten seconds of real time, because the data is loaded on another thread
		// and the menu is committed only once loading ends.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
			// Being the content frame's fragment is not enough; it must also be resumed so its
			// view and state are in place.
			if (type.isInstance(fragment) && fragment.isResumed())
				return type.cast(fragment);
			// When the wait times out, the message names the fragment shown instead.
			assertTrue("no " + type.getSimpleName() + " but " + fragment, System.currentTimeMillis() < end);
		}
	}

	private static void idle() {
		// Each call advances the main looper's clock by half a second and runs the tasks that fall
		// due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private static View find(Fragment fragment, int id) {
		return fragment.getView().findViewById(id);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static int color(View view) {
		// Assumes the background is a GradientDrawable with a solid color.
		return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
	}

	private static int numberColor(TicketEducationView ticket, int question) {
		// The badges sit in the numbers row in question order, so child index equals question
		// index.
		return color(((LinearLayout) find(ticket, R.id.examinViewQuestionNumbers)).getChildAt(question));
	}

	private static Gallery gallery(MainMenuView menu) {
		return (Gallery) find(menu, R.id.mainGallery);
	}

	/** The titles from two before the selected item to two after it. */
	private static String titles(MainMenuView menu) {
		Gallery gallery = gallery(menu);
		String titles = "";
		// The endless adapter maps every position to an item, so the five positions around the
		// selection always resolve, ending with ";" each.
		for (int p = gallery.getSelectedItemPosition() - 2; p <= gallery.getSelectedItemPosition() + 2; p++)
			titles += ((CarouselDataItem) gallery.getItemAtPosition(p)).getTitle() + ";";
		return titles;
	}

	private static void select(MainMenuView menu, String title) {
		Gallery gallery = gallery(menu);
		// Only the five positions around the selection are searched, so the title must be at most
		// two steps away from it.
		for (int p = gallery.getSelectedItemPosition() - 2; p <= gallery.getSelectedItemPosition() + 2; p++) {
			if (((CarouselDataItem) gallery.getItemAtPosition(p)).getTitle().equals(title)) {
				gallery.setSelection(p);
				idle();
				return;
			}
		}
		fail("no item " + title);
	}

	private static void touchStart(MainMenuView menu) {
		// Sending the touch-up event alone is enough to open the selected mode, as the tests below
		// rely on.
		find(menu, R.id.launchViewStartImageView).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		idle();
	}

	private <T extends Fragment> T open(MainMenuView menu, String title, Class<T> type) {
		select(menu, title);
		touchStart(menu);
		return show(type);
	}

	private TicketEducationView openTicket(MainMenuView menu, int row) {
		// Rows are in ticket order, so row is a zero-based ticket index.
		TicketsView tickets = open(menu, "Билеты", TicketsView.class);
		((LinearLayout) find(tickets, R.id.ticketsViewList)).getChildAt(row).performClick();
		return show(TicketEducationView.class);
	}

	private static void answer(TicketEducationView view, boolean right) {
		// Options are matched by text, which works because a question's option texts are distinct,
		// as RulesTest checks.
		String rightAnswer = view.getQuestionData().getContentRightAnswer();
		LinearLayout options = (LinearLayout) find(view, R.id.examingViewAnswerOptions);
		for (int i = 0; i < options.getChildCount(); i++) {
			Button button = (Button) options.getChildAt(i);
			// With right false, the first option whose text differs from the right answer is
			// clicked.
			if (button.getText().toString().equals(rightAnswer) == right) {
				button.performClick();
				return;
			}
		}
		fail("no " + (right ? "right" : "wrong") + " option");
	}

	/** Answers the rest, the first {@code errors} questions wrong, and waits for the result. */
	private ResultView finish(TicketEducationView view, int errors) {
		// Runs from wherever the attempt stands until the state has no next question.
		while (view.stateData.hasNext()) {
			// Questions with an index below errors are answered wrong; for example, errors 3 makes
			// questions 0, 1 and 2 wrong.
			boolean right = view.stateData.getCurrentQuestion() >= errors;
			answer(view, right);
			// In education mode a wrong answer shows the help panel and waits for Next, while the
			// exam moves on by itself.
			if (!right && !(view instanceof ExamingView))
				find(view, R.id.examingViewNextButton).performClick();
		}
		return show(ResultView.class);
	}

	private static boolean logged(String part) {
		// Searches the log lines Robolectric's ShadowLog captured under the Analytics tag.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics"))
			if (item.msg.contains(part))
				return true;
		return false;
	}

	@Test
	public void startShowsTheSplashLoadsTheBankAndStatisticsAndShowsTheMainMenu() {
		controller = Robolectric.buildActivity(LaunchFragmentActivity.class);
		activity = controller.get();
		// While the test holds the fragment manager, the loading thread can't commit the menu.
		synchronized (activity.getSupportFragmentManager()) {
			controller.create().start();
			// While the lock is held, the splash must still be the frame's fragment.
			assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof SplashView);
		}
		// Releasing the lock and resuming lets loading finish and the menu replace the splash.
		controller.resume().visible();
		show(MainMenuView.class);
		// Loading fills the static bank with 40 tickets and the statistics with one untouched
		// entry per ticket.
		assertEquals(40, LaunchFragmentActivity.data.size());
		assertEquals(20, LaunchFragmentActivity.data.get(39).getQuestions().size());
		assertEquals(40, LaunchFragmentActivity.statistic.size());
		assertEquals(0, LaunchFragmentActivity.statistic.get(0).getAllAttemps());
	}

	@Test
	public void mainMenuStartsOnExamShowsCommentsAndOpensTheSelectedMode() {
		MainMenuView menu = start();
		// The carousel opens on Экзамен with two items on each side; Убрать рекламу is present
		// because ads are on.
		assertEquals("ПДД РФ;Убрать рекламу;Экзамен;Билеты;Случайно;", titles(menu));
		select(menu, "Билеты");
		CarouselDataItem selected = (CarouselDataItem) gallery(menu).getSelectedItem();
		// The comment line follows the selected item.
		assertEquals(selected.getComment(), text(menu.getView(), R.id.launchViewCommentTextView));

		// A click on an item that is not the selected one opens nothing; one on the selected item does.
		Gallery gallery = gallery(menu);
		int position = gallery.getSelectedItemPosition();
		gallery.performItemClick(null, position + 1, gallery.getItemIdAtPosition(position + 1));
		idle();
		// The same menu fragment is still shown, so nothing was committed.
		assertSame(menu, activity.getSupportFragmentManager().findFragmentById(R.id.content_frame));
		gallery.performItemClick(gallery.getSelectedView(), position, gallery.getSelectedItemId());
		show(TicketsView.class);

		// Back from the ticket list rebuilds the menu, so it is fetched again; its start image
		// then opens the item it starts on, the exam.
		activity.onBackPressed();
		menu = show(MainMenuView.class);
		touchStart(menu);
		show(ExamingView.class);
	}

	@Test
	public void ticketsListHasARowPerTicketThatOpensIt() {
		TicketsView tickets = open(start(), "Билеты", TicketsView.class);
		LinearLayout rows = (LinearLayout) find(tickets, R.id.ticketsViewList);
		// One row per ticket, numbered from 1 in its label.
		assertEquals(40, rows.getChildCount());
		assertEquals("Билет №40", text(rows.getChildAt(39), R.id.ticketItemNumberTextView));
		rows.getChildAt(2).performClick();
		TicketEducationView ticket = show(TicketEducationView.class);
		// Row 2 opens the third ticket, the same object as in the static bank.
		assertSame(LaunchFragmentActivity.data.get(2), ticket.ticketData);
		assertEquals(ticket.ticketData.getQuestion(0).getContent(), text(ticket.getView(), R.id.examingViewQuestionTextView));
	}

	@Test
	public void ticketEducationShowsHelpOnWrongAnswersPicturesAndTheResult() {
		TicketEducationView ticket = openTicket(start(), 0);
		assertEquals(CURRENT, numberColor(ticket, 0));
		assertEquals(DEFAULT, numberColor(ticket, 1));
		// The first question of the first ticket has no picture, so the image view is gone.
		assertEquals(View.GONE, find(ticket, R.id.examingViewImageView).getVisibility());
		answer(ticket, true);
		// A right answer colors its badge at once and makes the next badge current.
		assertEquals(RIGHT, numberColor(ticket, 0));
		assertEquals(CURRENT, numberColor(ticket, 1));

		// The second question of the first ticket has a picture: full screen and back.
		View image = find(ticket, R.id.examingViewImageView);
		assertEquals(View.VISIBLE, image.getVisibility());
		image.performClick();
		assertEquals(View.VISIBLE, find(ticket, R.id.educationViewFullScreenLayout).getVisibility());
		assertEquals(View.GONE, find(ticket, R.id.educationViewScrollView).getVisibility());
		find(ticket, R.id.closeFullScreenImageButton).performClick();
		assertEquals(View.GONE, find(ticket, R.id.educationViewFullScreenLayout).getVisibility());
		assertEquals(View.VISIBLE, find(ticket, R.id.educationViewScrollView).getVisibility());

		QuestionData question = ticket.getQuestionData();
		answer(ticket, false);
		// A wrong answer replaces the options with the panel showing the right answer and the
		// help.
		assertEquals(View.VISIBLE, find(ticket, R.id.examingViewInformationPanel).getVisibility());
		assertEquals(View.GONE, find(ticket, R.id.examingViewAnswerOptions).getVisibility());
		assertEquals(question.getContentRightAnswer(), text(ticket.getView(), R.id.examingViewRightAnswerTextView));
		assertEquals(question.getHelp(), text(ticket.getView(), R.id.examingViewHelpTextView));
		assertEquals(ERROR, numberColor(ticket, 1));
		find(ticket, R.id.examingViewNextButton).performClick();
		// Next moves to question index 2 and shows the options again.
		assertEquals(2, ticket.stateData.getCurrentQuestion());
		assertEquals(View.VISIBLE, find(ticket, R.id.examingViewAnswerOptions).getVisibility());

		// The rest are answered right, so 19 of 20 gives 95 percent, a pass.
		ResultView result = finish(ticket, 0);
		assertEquals(RIGHT, color(find(result, R.id.resultViewVerdictTextView)));
		assertTrue(text(result.getView(), R.id.resultViewPercentTextView).endsWith(" 95"));
	}

	@Test
	public void randomTicketIsOneOfTheFortyInEducationMode() {
		RandomTicketEducationView random = open(start(), "Случайно", RandomTicketEducationView.class);
		// The drawn ticket is one of the loaded bank's tickets.
		assertTrue(LaunchFragmentActivity.data.contains(random.ticketData));
		// The state keeps a zero-based ticket index, while getNumber counts from 1.
		assertEquals(random.ticketData.getNumber() - 1, random.stateData.getTicketNumber());
		assertEquals(random.ticketData.getQuestion(0).getContent(), text(random.getView(), R.id.examingViewQuestionTextView));
	}

	@Test
	public void examDrawsTwentyDistinctQuestionsAndMovesOnAfterEveryAnswer() {
		ExamingView exam = open(start(), "Экзамен", ExamingView.class);
		Set<String> drawn = new HashSet<String>();
		// Questions are keyed by ticket and question number, so 20 distinct keys means no question
		// was drawn twice.
		for (QuestionData question : exam.ticketData.getQuestions())
			drawn.add(question.getTicketNumber() + "/" + question.getQuestionNumber());
		assertEquals(20, drawn.size());
		for (int i = 0; i < 20; i++) {
			assertEquals(i, exam.stateData.getCurrentQuestion());
			QuestionData question = exam.getQuestionData();
			// The header names the question's own ticket and number, counted from 1, because exam
			// questions come from different tickets.
			assertEquals("Билет №" + (question.getTicketNumber() + 1) + " Вопрос №" + (question.getQuestionNumber() + 1),
					text(exam.getView(), R.id.examingViewTicketNumberTextView));
			// Each answer advances at once, even a wrong one; 20 wrong answers end in a failed
			// result.
			answer(exam, false);
		}
		ResultView result = show(ResultView.class);
		assertEquals(ERROR, color(find(result, R.id.resultViewVerdictTextView)));
	}

	@Test
	public void resultUpdatesAndSavesTheTicketStatisticAndItsButtonsLeadOn() {
		MainMenuView menu = start();
		ResultView result = finish(openTicket(menu, 4), 0);
		// Ticket 5, index 4, answered entirely right gives a best result of 100.
		assertEquals(100, LaunchFragmentActivity.statistic.get(4).getBestResult());
		// The statistics are read back from their save file, which shows they were written there.
		List<?> saved = (List<?>) FileManager.loadObject(activity, FileManager.STATISTIC_DATA_SAVE_PATH, null);
		assertEquals(1, ((TicketStatistic) saved.get(4)).getAllAttemps());

		// Retry reopens the same ticket from its first question.
		find(result, R.id.resultViewReplyButton).performClick();
		TicketEducationView again = show(TicketEducationView.class);
		assertSame(LaunchFragmentActivity.data.get(4), again.ticketData);
		// Three wrong answers make a second attempt at ticket 5.
		result = finish(again, 3);
		assertEquals(2, LaunchFragmentActivity.statistic.get(4).getAllAttemps());
		find(result, R.id.resultViewTicketsButton).performClick();
		show(TicketsView.class);

		activity.onBackPressed();
		// A retry from an exam result starts a new exam at question 0.
		result = finish(open(show(MainMenuView.class), "Экзамен", ExamingView.class), 0);
		find(result, R.id.resultViewReplyButton).performClick();
		ExamingView exam = show(ExamingView.class);
		assertEquals(0, exam.stateData.getCurrentQuestion());
		finish(exam, 0);
		// The menu button leads back to the main menu.
		find(show(ResultView.class), R.id.resultViewMenuButton).performClick();
		show(MainMenuView.class);
	}

	private ResultView showResult(int ticketNumber, int errors) {
		// Builds a finished attempt without the screens and passes it, under the stateData key, to
		// the view state controller's RESULT state.
		ExamingViewStateData state = new ExamingViewStateData(ticketNumber);
		for (int i = 0; i < 20; i++) {
			// The questions always come from the first ticket; the ticketNumber given decides
			// which statistic changes.
			QuestionData question = LaunchFragmentActivity.data.get(0).getQuestion(i);
			// A wrong answer is the other of the first two options: right index 0 gives 1, 1 gives
			// 0, and 2 gives 1.
			String option = question.getAnswerOptions().get(i < errors ? (question.getRightAnswer() + 1) % 2 : question.getRightAnswer());
			state.setUserAnswer(new UserAnswerData(option, question), i);
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("stateData", state);
		LaunchFragmentActivity.viewStateController.setState(ViewStateController.VIEW_STATE.RESULT, bundle);
		return show(ResultView.class);
	}

	@Test
	public void resultPassesWithTwoErrorsFailsWithThreeAndAnExamLeavesTheStatisticsAlone() {
		start();
		// Two errors out of 20 still pass, at 90 percent.
		assertEquals(RIGHT, color(find(showResult(7, 2), R.id.resultViewVerdictTextView)));
		assertEquals(90, LaunchFragmentActivity.statistic.get(7).getBestResult());
		// Three errors fail, leaving 17 right.
		ResultView failed = showResult(8, 3);
		assertEquals(ERROR, color(find(failed, R.id.resultViewVerdictTextView)));
		assertTrue(text(failed.getView(), R.id.resultViewErrors).endsWith(" 3"));
		assertTrue(text(failed.getView(), R.id.resultViewRightAnswers).endsWith(" 17"));

		// With ticket number -1, no statistic changes, as the loop checks: only tickets 7 and 8
		// have an attempt.
		showResult(-1, 0);
		for (TicketStatistic statistic : LaunchFragmentActivity.statistic)
			assertEquals(statistic.getNumber() == 7 || statistic.getNumber() == 8 ? 1 : 0, statistic.getAllAttemps());
	}

	@Test
	public void statisticsAreSavedAndShownInTheTicketsListAtTheNextStart() {
		finish(openTicket(start(), 0), 1);
		// Destroying the activity and clearing the static statistics forces the next start to read
		// them from storage.
		controller.pause().stop().destroy();
		LaunchFragmentActivity.statistic = null;

		TicketsView tickets = open(start(), "Билеты", TicketsView.class);
		View row = ((LinearLayout) find(tickets, R.id.ticketsViewList)).getChildAt(0);
		assertEquals("Всего попыток: 1", text(row, R.id.ticketItemAllAttempsTextView));
		// One error out of 20 answers leaves 19 right and a best result of 95.
		assertEquals("Ответов/Правильных: 20/19", text(row, R.id.ticketItemAnswersStatisticTextView));
		assertEquals("Последняя попытка: Только что", text(row, R.id.ticketItemLastAttempTextView));
		assertEquals("Лучший результат: 95%", text(row, R.id.ticketItemBestResultTextView));
		assertEquals(95, ((ProgressBar) row.findViewById(R.id.ticketItemBestResultProgressBar)).getProgress());
	}

	@Test
	public void backKeyFollowsTheViewStates() {
		MainMenuView menu = start();
		activity.onBackPressed();
		// Back on the main menu starts the home screen, leaving the app.
		assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

		openTicket(menu, 0);
		// Back from a ticket leads to the list; from the list, the exam or the random ticket it
		// leads to the menu; from a ticket's result it leads to the list.
		activity.onBackPressed();
		show(TicketsView.class);
		activity.onBackPressed();
		open(show(MainMenuView.class), "Экзамен", ExamingView.class);
		activity.onBackPressed();
		open(show(MainMenuView.class), "Случайно", RandomTicketEducationView.class);
		activity.onBackPressed();
		finish(openTicket(show(MainMenuView.class), 1), 0);
		activity.onBackPressed();
		show(TicketsView.class);
	}

	@Test
	public void removeAdsAnswersUnpaidUnlessATestPaysThenRebuildsTheMenuWithoutAds() {
		MainMenuView menu = start();
		// Unpaid, the touch only logs the item: ads stay on and no dialog appears.
		select(menu, "Убрать рекламу");
		touchStart(menu);
		assertFalse(LaunchFragmentActivity.isADSRemoved);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(logged("removeADSItem"));

		LaunchFragmentActivity.IAP.setPaidForTesting(true);
		touchStart(menu);
		// Once paid, the same touch removes ads, shows a dialog and rebuilds the carousel without
		// that item, so with four items the five visible positions show Случайно at both ends.
		assertTrue(LaunchFragmentActivity.isADSRemoved);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		alert.dismiss();
		assertTrue(logged("ADSRemoved"));
		assertEquals("Случайно;ПДД РФ;Экзамен;Билеты;Случайно;", titles(menu));

		TicketEducationView ticket = openTicket(menu, 0);
		// The ticket screen's ad container stays empty.
		assertEquals(0, ((LinearLayout) find(ticket, R.id.examinViewAdmobLayout)).getChildCount());
	}

	@Test
	public void ticketScreensGetABannerWhileAdsAreOn() {
		ExamingView exam = open(start(), "Экзамен", ExamingView.class);
		// While ads are on, the ad container's first child is an AdView.
		assertTrue(((LinearLayout) find(exam, R.id.examinViewAdmobLayout)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void analyticsReportsTheActivityAndEachScreen() {
		open(start(), "Билеты", TicketsView.class);
		// The activity's start, each screen's name and later the activity's stop are all logged.
		assertTrue(logged("activityStart LaunchFragmentActivity"));
		assertTrue(logged("screenName=MainMenuView"));
		assertTrue(logged("screenName=TicketsView"));
		controller.pause().stop();
		assertTrue(logged("activityStop LaunchFragmentActivity"));
	}

	@Test
	public void pddOpensTheRelatedAppItsStorePageOrTheWebPage() {
		MainMenuView menu = start();
		select(menu, "ПДД РФ");
		touchStart(menu);
		// With activity checks still off, the store link is recorded as started without being
		// resolved.
		assertEquals("market://details?id=com.norbevan.pddrussia", shadowOf(activity).getNextStartedActivity().getDataString());
		activity.onBackPressed();
		assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

		String web = "http://play.google.com/store/apps/details?id=com.norbevan.pddrussia";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "browser.Main";
		ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
		packageManager.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		// With checks on, the store link has no handler, so the code falls back to the web page
		// the fake browser resolves.
		shadowOf(activity.getApplication()).checkActivities(true);
		touchStart(menu);
		assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());

		ComponentName app = new ComponentName("com.norbevan.pddrussia", "com.norbevan.pddrussia.Main");
		packageManager.addActivityIfNotPresent(app);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// Once the related app is installed with a launcher filter, its main activity is started
		// directly.
		packageManager.addIntentFilterForActivity(app, launcher);
		touchStart(menu);
		assertEquals(app, shadowOf(activity).getNextStartedActivity().getComponent());
	}

	@Test
	public void recreationKeepsTheScreenWithItsQuestionsAndAnswers() {
		TicketEducationView ticket = openTicket(start(), 0);
		answer(ticket, true);
		answer(ticket, false);
		// recreate replaces the activity, so the field is reread and the fragment looked up again.
		controller.recreate();
		activity = controller.get();
		ticket = show(TicketEducationView.class);
		// After one right and one wrong answer, the ticket stays on question 1 with the help panel
		// showing.
		assertEquals(1, ticket.stateData.getCurrentQuestion());
		assertEquals(1, ticket.stateData.getAmountErrors());
		assertEquals(View.VISIBLE, find(ticket, R.id.examingViewInformationPanel).getVisibility());
		assertEquals(LaunchFragmentActivity.data.get(0).getQuestion(1).getContent(), text(ticket.getView(), R.id.examingViewQuestionTextView));

		activity.onBackPressed();
		activity.onBackPressed();
		ExamingView exam = open(show(MainMenuView.class), "Экзамен", ExamingView.class);
		answer(exam, true);
		answer(exam, false);
		List<QuestionData> questions = new ArrayList<QuestionData>(exam.ticketData.getQuestions());
		controller.recreate();
		activity = controller.get();
		exam = show(ExamingView.class);
		// The exam keeps its drawn questions in the same order instead of drawing them again.
		assertEquals(questions, exam.ticketData.getQuestions());
		assertEquals(2, exam.stateData.getCurrentQuestion());
		assertEquals(1, exam.stateData.getAmountRightAnswers());

		activity.onBackPressed();
		RandomTicketEducationView random = open(show(MainMenuView.class), "Случайно", RandomTicketEducationView.class);
		int number = random.ticketData.getNumber();
		answer(random, true);
		controller.recreate();
		activity = controller.get();
		random = show(RandomTicketEducationView.class);
		// The random screen keeps the same ticket across recreation.
		assertEquals(number, random.ticketData.getNumber());
		assertEquals(1, random.stateData.getCurrentQuestion());
	}
}
