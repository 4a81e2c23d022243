/*
 * A keyboard panel for the puzzle screen that shows digit keys and control buttons below or beside
 * the board. It sizes them to its own bounds and sends taps to the game and the hosting activity.
 * setData must run before setLayout, because setLayout calls refreshNumberButtons and
 * layoutButtons, which read the puzzle and the tint lists that setData fills. onLayout calls
 * layoutButtons again whenever the panel's bounds change. Each input handler redraws the board
 * through the activity and then recounts digits, so a key's tint shows whether that digit has been
 * placed everywhere.
 */
package jp.co.qualano.extremesudoku.puzzle;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import model.Cell;
import game.ResultDismissListener;
import game.HintConfirmListener;

import jp.co.qualano.extremesudoku.R;

import util.UiUtils;

import timber.log.Timber;

public class KeyboardLayout extends LinearLayout {

    public PuzzleActivity activity;
    public ViewGroup keyboardView;
    /**
     * Digit buttons in key order: index i-1 holds the key for digit i. setLayout refills the list
     * each time it inflates a layout.
     */
    public ArrayList<Button> numberButtons;
    /**
     * Text size used by applyTint, read from cell_value_text_size in setData. layoutButtons
     * declares a local of the same name for the button labels, so that local never reaches this
     * field.
     */
    public float textSize;
    public PuzzleGame puzzle;
    public int accentColor;
    public int lineWidth;
    public int cellInset;
    /**
     * Per-level palette that setData appends in the order puzzle tint, key stroke, key background.
     * Digits that are still incomplete and digits above the puzzle size use it.
     */
    public ArrayList<Integer> numberColors = new ArrayList<>();
    /**
     * Two "off" colours (stroke, background), used for completed digits and inactive toggles.
     */
    public ArrayList<Integer> normalTints = new ArrayList<>();
    /**
     * Three "on" colours (stroke, background, disabled text), used for control buttons and active
     * toggles.
     */
    public ArrayList<Integer> highlightTints = new ArrayList<>();
    /**
     * Stays None until setLayout runs, and layoutButtons does nothing while it is None.
     */
    public PuzzleActivity.KeyboardType layoutType = PuzzleActivity.KeyboardType.None;

    /**
     * The context must be a PuzzleActivity, or the cast below throws. In the layout editor the
     * method returns after inflating, so the preview still gets the default layout.
     */
    public KeyboardLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // inflate with this as the parent attaches the layout and returns the parent itself.
        // keyboardView is therefore this panel, and setLayout can clear it with removeAllViews.
        keyboardView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.puzzle_keyboard_9x1_left, this);
        if (isInEditMode()) {
            return;
        }

        activity = (PuzzleActivity) context;
        this.numberButtons = new ArrayList<>();

    }

    // Function ==============================================
    public final void refreshNumberButtons() {
        // For each digit 1..size, counts the cells holding it. Once the count reaches size (for
        // example nine 5s on a 9x9 grid), the key switches to the "off" tint; otherwise it keeps
        // the level palette. Each call scans every cell once per digit.
        for (int i=1;i<=puzzle.size; i++) {
            int counter = 0;
            for (Cell c : puzzle.cells) {
                // Empty cells hold '0', which converts to 0, and i starts at 1, so empty cells are
                // never counted.
                if (Character.getNumericValue(c.value) == i) {
                    counter++;
                }
            }

            // Marks the key for the digit held in note mode so applyTint can draw it differently.
            boolean isSameHoldNumber = puzzle.noteMode && puzzle.currentNumber == i;
            Button b = numberButtons.get(i - 1);
            if (counter >= puzzle.size) {
                applyTint(b, normalTints, isSameHoldNumber);
            }
            else {
                applyTint(b, numberColors, isSameHoldNumber);
            }
            Timber.d("called. number:%d counter:%d", i, counter);
        }
    }

    public final void applyTint(View view, ArrayList<Integer> colors, boolean isSameHoldNumber) {
        UiUtils.applyTint(view, colors, lineWidth, accentColor, textSize, cellInset, isSameHoldNumber);
    }

    /**
     * Computes one button size from the panel's bounds and the layout type, then applies it to
     * every key and control. The panel is hidden with alpha 0 while sizing and shown again at the
     * end. The early return leaves alpha unchanged.
     */
    public final void layoutButtons(int width, int height) {
        if (layoutType == PuzzleActivity.KeyboardType.None || puzzle.status == PuzzleGame.GameStatus.Finished) {
            return;
        }

        this.setAlpha(0f);

        int buttonSize = 0;
        int buttonWidth = 0;
        int buttonHeight = 0;
        int buttonPadding = 0;
        float textSize = 0;
        // Line2: keys are a ninth of the width, and height is the smaller of half the panel and
        // half of btn_size. For example, width 900, height 300 and btn_size 120 give 100x60 keys,
        // padding 25 and text 75 px.
        if (layoutType == PuzzleActivity.KeyboardType.Line2) {
            int maxButtonHeight = (int)(getResources().getDimension(R.dimen.btn_size) / 2);
            buttonWidth = width / 9;
            buttonHeight = Math.min(maxButtonHeight, height / 2);
            buttonPadding = (int)(buttonWidth * 0.25f);
            buttonSize = buttonWidth;
            textSize = buttonWidth * 0.75f;
        }
        else if (layoutType == PuzzleActivity.KeyboardType.Line2Legacy) {
            buttonSize = Math.min(height / 2, width / 7);
            buttonWidth = buttonSize;
            buttonHeight = buttonSize;
            buttonPadding = (int)(buttonSize * 0.25f);
            textSize = buttonSize * 0.75f;
        }
        else if (layoutType == PuzzleActivity.KeyboardType.Line3) {
            buttonSize = Math.min(height / 3, width / 6);
            buttonWidth = buttonSize;
            buttonHeight = buttonSize;
            buttonPadding = (int)(buttonSize * 0.25f);
            textSize = buttonSize * 0.75f;
        }

        Timber.d("width:" + width + "  height:" + height + " buttonSize:" + buttonSize);

        setButtonSize(R.id.button_number_1, buttonWidth, buttonHeight, textSize);
        setButtonSize(R.id.button_number_2, buttonWidth, buttonHeight, textSize);
        setButtonSize(R.id.button_number_3, buttonWidth, buttonHeight, textSize);
        setButtonSize(R.id.button_number_4, buttonWidth, buttonHeight, textSize);
        setButtonSize(R.id.button_number_5, buttonWidth, buttonHeight, textSize);
        setButtonSize(R.id.button_number_6, buttonWidth, buttonHeight, textSize);
        setButtonSize(R.id.button_number_7, buttonWidth, buttonHeight, textSize);
        setButtonSize(R.id.button_number_8, buttonWidth, buttonHeight, textSize);
        setButtonSize(R.id.button_number_9, buttonWidth, buttonHeight, textSize);
        setViewSize(R.id.button_redo, buttonWidth, buttonHeight);
        setViewSize(R.id.button_erase, buttonWidth, buttonHeight);
        setViewSize(R.id.button_check, buttonWidth, buttonHeight);
        setViewSize(R.id.button_deselect, buttonWidth, buttonHeight);
        setViewSize(R.id.button_hint, buttonWidth, buttonHeight);

        // The Line2Legacy layout never touches undo, note or the two-line hold label, here or in
        // setLayout's listener wiring.
        if (layoutType != PuzzleActivity.KeyboardType.Line2Legacy) {
            setViewSize(R.id.button_undo, buttonWidth, buttonHeight);
            setViewSize(R.id.button_note, buttonWidth, buttonHeight);
            setViewSize(R.id.button_hold_two_line, buttonWidth, buttonHeight);

            // In activity input mode 1, the note key and the two-line label are hidden. In Line3
            // the note key also shrinks to zero width, and hold, its text and hint take two key
            // widths to fill the row.
            if (activity.inputMode == 1) {
                keyboardView.findViewById(R.id.button_note).setVisibility(INVISIBLE);
                keyboardView.findViewById(R.id.button_hold_two_line).setVisibility(INVISIBLE);

                if (layoutType == PuzzleActivity.KeyboardType.Line3) {
                    setViewSize(R.id.button_note, 0, buttonHeight);
                    setViewSize(R.id.button_hold, buttonWidth * 2, buttonHeight);
                    setViewSize(R.id.button_hold_text, buttonWidth * 2, buttonHeight);
                    setViewSize(R.id.button_hint, buttonWidth * 2, buttonHeight);
                }
                else {
                    setViewSize(R.id.button_note, buttonWidth, buttonHeight);
                    setViewSize(R.id.button_hold, buttonWidth, buttonHeight);
                    setViewSize(R.id.button_hold_text, buttonWidth, buttonHeight);
                    setViewSize(R.id.button_hint, buttonWidth, buttonHeight);
                }
            }
            else {
                keyboardView.findViewById(R.id.button_note).setVisibility(VISIBLE);
                keyboardView.findViewById(R.id.button_hold_two_line).setVisibility(VISIBLE);

                setViewSize(R.id.button_note, buttonWidth, buttonHeight);
                setViewSize(R.id.button_hold, buttonWidth, buttonHeight);
                setViewSize(R.id.button_hold_text, buttonWidth, buttonHeight);

                // Only Line3 widens hint here; Line2 keeps it one key wide, as set above.
                if (layoutType == PuzzleActivity.KeyboardType.Line3) {
                    setViewSize(R.id.button_hint, buttonWidth * 2, buttonHeight);
                } else if (layoutType == PuzzleActivity.KeyboardType.Line2) {
                    setViewSize(R.id.button_hint, buttonWidth, buttonHeight);
                }
            }

            applyTint(keyboardView.findViewById(R.id.button_undo), highlightTints, false);
            keyboardView.findViewById(R.id.button_undo).setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);

            // Both update methods derive padding from the button's layout params, so they must run
            // after setViewSize has written the new sizes.
            updateModeButton();
            updateNoteButton();
        }

        applyTint(keyboardView.findViewById(R.id.button_redo), highlightTints, false);
        applyTint(keyboardView.findViewById(R.id.button_erase), highlightTints, false);
        applyTint(keyboardView.findViewById(R.id.button_deselect), highlightTints, false);
        applyTint(keyboardView.findViewById(R.id.button_hint), highlightTints, false);
        applyTint(keyboardView.findViewById(R.id.button_check), highlightTints, false);

        keyboardView.findViewById(R.id.button_redo).setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        keyboardView.findViewById(R.id.button_erase).setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        keyboardView.findViewById(R.id.button_deselect).setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        keyboardView.findViewById(R.id.button_hint).setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        keyboardView.findViewById(R.id.button_check).setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);

        // Disables the keys for digits above the puzzle size. For example, size 6 disables 7, 8
        // and 9 (indices 6 to 8). refreshNumberButtons only walks 1..size, so these keys keep the
        // level palette.
        for (int i=9; i>puzzle.size; i--) {
            Button b = numberButtons.get(i - 1);
            b.setEnabled(false);
            applyTint(b, numberColors, false);
        }
        this.setAlpha(1f);
    }

    /**
     * Tints the hold button and sets its label from activity.holdMode. Padding is proportional to
     * the button's assigned size: a 100x100 button gets 28 px left and right, 20 top and 40
     * bottom.
     */
    public final void updateModeButton() {
        View holdButton = keyboardView.findViewById(R.id.button_hold);
        if (activity.holdMode == PuzzleActivity.HoldMode.Normal) {
            applyTint(holdButton, normalTints, false);
            ((TextView) keyboardView.findViewById(R.id.button_hold_text)).setText(R.string.hold_mode_off);
        }
        else {
            applyTint(holdButton, highlightTints, false);
            ((TextView) keyboardView.findViewById(R.id.button_hold_text)).setText(R.string.hold_mode_on);
        }

        int holdPaddingX = (int)(holdButton.getLayoutParams().width * 0.28f);
        int holdPaddingTop = (int)(holdButton.getLayoutParams().height * 0.2f);
        int holdPaddingBottom = (int)(holdButton.getLayoutParams().height * 0.4f);
        holdButton.setPadding(holdPaddingX, holdPaddingTop, holdPaddingX, holdPaddingBottom);
    }

    /**
     * Tints the note button from puzzle.inputMode, where 1 shows the "off" state. The on/off text
     * goes to the two-line hold label, not to the note button itself. Padding follows the same
     * 28/20/40 percent rule as the hold button.
     */
    public final void updateNoteButton() {
        View noteButton = keyboardView.findViewById(R.id.button_note);
        if (puzzle.inputMode == 1) {
            applyTint(noteButton, normalTints, false);
            ((TextView) keyboardView.findViewById(R.id.button_hold_two_line)).setText(R.string.hold_mode_off);
        }
        else {
            applyTint(noteButton, highlightTints, false);
            ((TextView) keyboardView.findViewById(R.id.button_hold_two_line)).setText(R.string.hold_mode_on);
        }

        int notePaddingX = (int)(noteButton.getLayoutParams().width * 0.28f);
        int notePaddingTop = (int)(noteButton.getLayoutParams().height * 0.2f);
        int notePaddingBottom = (int)(noteButton.getLayoutParams().height * 0.4f);
        noteButton.setPadding(notePaddingX, notePaddingTop, notePaddingX, notePaddingBottom);
    }

    /**
     * Writing the params back with setLayoutParams is what makes the new size take effect, because
     * it requests a new layout pass.
     */
    public final void setViewSize(int id, int width, int height) {
        View buttonView = keyboardView.findViewById(id);
        ViewGroup.LayoutParams params = buttonView.getLayoutParams();
        params.width = width;
        params.height = height;
        buttonView.setLayoutParams(params);
    }
    /**
     * Text size is in pixels, since layoutButtons derives it from pixel widths.
     */
    public final void setButtonSize(int id, int width, int height, float textSize) {
        setViewSize(id, width, height);

        Button buttonView = keyboardView.findViewById(id);
        buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // layoutButtons calls setLayoutParams, which requests another layout. Skipping passes with
        // unchanged bounds stops that from repeating on every pass.
        if (!changed) {
            return;
        }

        int width = r - l;
        int height = b - t;

        layoutButtons(width, height);
    }

    // Public function =======================================
    public void setData(PuzzleGame puzzle) {
        this.puzzle = puzzle;
        textSize = activity.getResources().getDimension(R.dimen.cell_value_text_size);
        lineWidth = (int)activity.getResources().getDimension(R.dimen.cell_line_width);
        cellInset = (int) getResources().getDimension(R.dimen.cell_inset);


        if (puzzle.puzzle.level == 2) {
            numberColors.add(ContextCompat.getColor(activity, R.color.lv2_puzzle_tint));
            numberColors.add(ContextCompat.getColor(activity, R.color.lv2_number_key_stroke));
            numberColors.add(ContextCompat.getColor(activity, R.color.lv2_number_key_bg));
            accentColor = ContextCompat.getColor(activity, R.color.lv2_bg_secondary);
        }
        else if (puzzle.puzzle.level == 3) {
            numberColors.add(ContextCompat.getColor(activity, R.color.lv3_puzzle_tint));
            numberColors.add(ContextCompat.getColor(activity, R.color.lv3_number_key_stroke));
            numberColors.add(ContextCompat.getColor(activity, R.color.lv3_number_key_bg));
            accentColor = ContextCompat.getColor(activity, R.color.lv3_bg_secondary);
        }
        else if (puzzle.puzzle.level == 4) {
            numberColors.add(ContextCompat.getColor(activity, R.color.lv4_puzzle_tint));
            numberColors.add(ContextCompat.getColor(activity, R.color.lv4_number_key_stroke));
            numberColors.add(ContextCompat.getColor(activity, R.color.lv4_number_key_bg));
            accentColor = ContextCompat.getColor(activity, R.color.lv4_bg_secondary);
        }
        else if (puzzle.puzzle.level == 5) {
            numberColors.add(ContextCompat.getColor(activity, R.color.lv5_puzzle_tint));
            numberColors.add(ContextCompat.getColor(activity, R.color.lv5_number_key_stroke));
            numberColors.add(ContextCompat.getColor(activity, R.color.lv5_number_key_bg));
            accentColor = ContextCompat.getColor(activity, R.color.lv5_bg_secondary);
        }
        else {
            numberColors.add(ContextCompat.getColor(activity, R.color.lv1_puzzle_tint));
            numberColors.add(ContextCompat.getColor(activity, R.color.lv1_number_key_stroke));
            numberColors.add(ContextCompat.getColor(activity, R.color.lv1_number_key_bg));
            accentColor = ContextCompat.getColor(activity, R.color.lv1_bg_secondary);
        }

        highlightTints.add(ContextCompat.getColor(activity, R.color.control_panel_on_stroke));
        highlightTints.add(ContextCompat.getColor(activity, R.color.control_panel_on_bg));
        highlightTints.add(ContextCompat.getColor(activity, R.color.cell_text_color_disabled));
        normalTints.add(ContextCompat.getColor(activity, R.color.control_panel_off_stroke));
        normalTints.add(ContextCompat.getColor(activity, R.color.control_panel_off_bg));
    }

    /**
     * Records the layout type, swaps in the matching layout, and wires click and long-click
     * handlers to the new views. It then recounts the digits and sizes the buttons.
     */
    public void setLayout(PuzzleActivity.KeyboardType layoutType) {
        this.layoutType = layoutType;
        if (this.keyboardView != null) {
            // Removes the previously inflated keys so that only one layout's buttons are attached
            // at a time.
            this.keyboardView.removeAllViews();
        }
        // Line2 inflates the two-line layout and Line2Legacy the 9x2 one; every other type, Line3
        // and None included, inflates 9x1_left.
        if (layoutType == PuzzleActivity.KeyboardType.Line2) {
            keyboardView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.puzzle_keyboard_2line, this);
        }
        else if (layoutType == PuzzleActivity.KeyboardType.Line2Legacy) {
            keyboardView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.puzzle_keyboard_9x2, this);
        }
        else {
            keyboardView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.puzzle_keyboard_9x1_left, this);
        }

        // A single handler dispatches on view id. Any id not matched below is treated as a digit
        // key, and its label is parsed as the number.
        View.OnClickListener clickListener = new View.OnClickListener() {
            public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.button_redo) { //redo
                puzzle.redo();
                activity.resetPuzzleView();
                refreshNumberButtons();
            } else if (id == R.id.button_undo) { //undo
                puzzle.undo();
                activity.resetPuzzleView();
                refreshNumberButtons();
            } else if (id == R.id.button_erase) { //erase
                // Only an editable selected cell is cleared: its value becomes '0', it is reset,
                // and inputState is set to 1. The edit is saved to the puzzle before the cells are
                // refreshed. The board and digit counts are redrawn even when nothing was erased.
                int selectedIdx = puzzle.selectedIndex;
                if (selectedIdx >= 0 && selectedIdx <= puzzle.size * puzzle.size) {
                    Cell selectedCell = puzzle.cells[selectedIdx];
                    if (selectedCell.editable) {
                        selectedCell.value = '0';
                        selectedCell.reset();
                        selectedCell.inputState = 1;
                        puzzle.saveToPuzzle();
                        puzzle.refreshCells();
                    }
                }
                activity.resetPuzzleView();
                refreshNumberButtons();
            } else if (id == R.id.button_deselect) { //deselect
                // The deselection work is run through the UI thread as a DeselectTask.
                activity.runOnUiThread(new DeselectTask(activity));
            } else if (id == R.id.button_hold) { //toggle hold
                // Toggling hold also switches the game's note mode to match, so Hold always means
                // note mode is on.
                if (activity.holdMode == PuzzleActivity.HoldMode.Normal) {
                    activity.holdMode = PuzzleActivity.HoldMode.Hold;
                    activity.game.setNoteMode(true);
                }
                else {
                    activity.holdMode = PuzzleActivity.HoldMode.Normal;
                    activity.game.setNoteMode(false);
                }
                // The hold mode is saved as the enum's ordinal, so reordering the HoldMode
                // constants changes the meaning of values already saved.
                activity.settings.put("settings_hold_mode", activity.holdMode.ordinal());
                activity.resetPuzzleView();
                updateModeButton();
                refreshNumberButtons();
            }
            else if (id == R.id.button_check) { //check
                // Does nothing unless the game is Playing. diff becomes -1 if any edit character
                // is '0' (an unfilled cell); otherwise it counts positions where edit differs from
                // answer. For example, a full grid with two wrong cells gives diff 2 and the
                // mismatch dialog.
                PuzzleGame state = activity.game;
                if (state.status != PuzzleGame.GameStatus.Playing) {
                    return;
                }

                int diff = 0;
                for (int i=0; i<state.puzzle.edit.length(); i++) {

                    // Encounter unfilled cell.
                    if (state.puzzle.edit.charAt(i) == '0') {
                        diff = -1;
                        break;
                    }
                }
                if (diff == 0) {
                    for (int i=0; i<state.puzzle.answer.length(); i++) {
                        if (state.puzzle.answer.charAt(i) != state.puzzle.edit.charAt(i)) {
                            diff++;
                        }
                    }
                }
                AlertDialog.Builder ad = new AlertDialog.Builder(activity);
                if (diff == -1) {
                    ad.setTitle(R.string.check_puzzle_complete_title);
                    ad.setMessage(R.string.check_puzzle_incomplete_message);
                    ad.setPositiveButton("OK", null);
                }
                else if (diff == 0) {
                    // The play time is read before the game is marked Finished. The success dialog
                    // sets no button, and its cancel listener receives that earlier time.
                    int oldPlayTime = state.getPlaytime();
                    state.status = PuzzleGame.GameStatus.Finished;
                    state.puzzle.complete();
                    state.clearSelection();

                    // The finished state is saved, then the header, the board and the rest of the
                    // UI are refreshed before the result dialog is shown.
                    activity.saveState(true);
                    activity.resetHeader();
                    activity.puzzleView.invalidateViews();
                    activity.refreshUi();

                    // show results
                    String message = activity.getString(R.string.check_puzzle_clear_message, UiUtils.formatPlayTime(state.puzzle.playtime, activity));
                    ad.setTitle(R.string.congratulation);
                    ad.setMessage(message);
                    ad.setOnCancelListener(new ResultDismissListener(activity, oldPlayTime));
                }
                else {
                    String message = activity.getString(R.string.check_puzzle_content_message, diff);
                    ad.setTitle(R.string.check_puzzle_content_title);
                    ad.setMessage(message);
                    ad.setPositiveButton("OK", null);
                }
                ad.show();

            }
            else if (id == R.id.button_note) { //note input mode
                // Flips input mode between 1 and 2; any value other than 1 becomes 1.
                if (puzzle.inputMode == 1) {
                    puzzle.inputMode = 2;
                } else {
                    puzzle.inputMode = 1;
                }
                updateNoteButton();
            }
            else if (id == R.id.button_hint) { //hint
                PuzzleGame game = activity.game;
                int size = game.size;
                Cell selectedCell = null;
                int selectedIdx = game.selectedIndex;
                // The selected cell is looked up only when the index is in range, so it stays null
                // otherwise.
                if(selectedIdx >= 0 && selectedIdx <= (size * size)) {
                    selectedCell = game.cells[selectedIdx];
                }

                if (game.status != PuzzleGame.GameStatus.Playing) {
                    return;
                }

                // Create hint dialog
                AlertDialog.Builder ad = new AlertDialog.Builder(activity);
                // The short-circuit order rejects a missing selection before selectedCell is
                // dereferenced. A hint needs an editable cell that already holds a nonzero value;
                // otherwise the "no target" message is shown.
                if (selectedIdx < 0 || (size * size) <= selectedIdx || !selectedCell.editable || Character.getNumericValue(selectedCell.value) <= 0) {
                    ad.setMessage(R.string.dialog_message_hint_no_target);
                    ad.setPositiveButton(R.string.dialog_ok, null);
                }
                else {
                    ad.setMessage(R.string.dialog_message_hint_confirm);
                    ad.setPositiveButton(R.string.dialog_ok, new HintConfirmListener(activity));
                    ad.setNegativeButton(R.string.dialog_cancel, null);
                }
                ad.show();
            }
            else { //number
                // The digit comes from the button's label text. In Hold mode the number becomes
                // the held number instead of being entered into the selected cell.
                int numericValue = Integer.valueOf(((Button) v).getText().toString());
                Timber.d("Number key clicked. Clicked Number:" + numericValue);
                if (numericValue > 0 && numericValue <= 9) {
                    if (activity.holdMode == PuzzleActivity.HoldMode.Hold) {
                        puzzle.setCurrentNumber(numericValue);
                        activity.resetPuzzleView();
                    }
                    else {
                        puzzle.inputNumber(numericValue);
                        activity.resetPuzzleView();
                    }
                }
                refreshNumberButtons();
            }
                }
            };

        // Setup click listener.
        // Number area.
        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            // Returning false in Hold mode leaves the long press unconsumed, so Android still
            // delivers the tap to the click handler. Otherwise, long-pressing the held number
            // turns note mode off, and long-pressing any other digit turns note mode on and holds
            // that digit. Returning true stops the tap from also firing.
            @Override
            public boolean onLongClick(View view) {
                if (activity.holdMode == PuzzleActivity.HoldMode.Hold) return false;
                int numericValue = Integer.valueOf(((Button) view).getText().toString());
                if (numericValue > 0 && numericValue <= 9) {
                    if (puzzle.noteMode && puzzle.currentNumber == numericValue) {
                        puzzle.setNoteMode(false);
                    }
                    else {
                        puzzle.setNoteMode(true);
                        puzzle.setCurrentNumber(numericValue);
                        activity.resetPuzzleView();
                    }

                }
                Timber.d("Number key clicked. Clicked Number:" + numericValue + " isHold:" + puzzle.noteMode + " holdNumber:" + puzzle.currentNumber);
                refreshNumberButtons();
                return true;
            }
        };

        keyboardView.findViewById(R.id.button_number_1).setTag(1);
        keyboardView.findViewById(R.id.button_number_1).setOnClickListener(clickListener);
        ((Button) keyboardView.findViewById(R.id.button_number_1)).setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/Signika.otf"));

        // Cleared first because setLayout may run again with newly inflated buttons. Without this,
        // stale keys would shift the index-to-digit mapping.
        numberButtons.clear();

        // Register instances of number views.
        numberButtons.add(keyboardView.findViewById(R.id.button_number_1));
        numberButtons.add(keyboardView.findViewById(R.id.button_number_2));
        numberButtons.add(keyboardView.findViewById(R.id.button_number_3));
        numberButtons.add(keyboardView.findViewById(R.id.button_number_4));
        numberButtons.add(keyboardView.findViewById(R.id.button_number_5));
        numberButtons.add(keyboardView.findViewById(R.id.button_number_6));
        numberButtons.add(keyboardView.findViewById(R.id.button_number_7));
        numberButtons.add(keyboardView.findViewById(R.id.button_number_8));
        numberButtons.add(keyboardView.findViewById(R.id.button_number_9));
        // Every digit key gets both handlers and the Signika font, loaded from the app's assets
        // once per key.
        for (Button b : numberButtons) {
            b.setOnClickListener(clickListener);
            b.setOnLongClickListener(longClickListener);
            b.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/Signika.otf"));
        }

        // Control area.
        keyboardView.findViewById(R.id.button_hint).setOnClickListener(clickListener);
        keyboardView.findViewById(R.id.button_erase).setOnClickListener(clickListener);
        keyboardView.findViewById(R.id.button_check).setOnClickListener(clickListener);
        keyboardView.findViewById(R.id.button_deselect).setOnClickListener(clickListener);
        keyboardView.findViewById(R.id.button_redo).setOnClickListener(clickListener);
        // Line2Legacy gets no listeners for undo, note or hold, matching the views layoutButtons
        // skips for it.
        if (layoutType != PuzzleActivity.KeyboardType.Line2Legacy) {
            keyboardView.findViewById(R.id.button_undo).setOnClickListener(clickListener);
            keyboardView.findViewById(R.id.button_note).setOnClickListener(clickListener);
            keyboardView.findViewById(R.id.button_hold).setOnClickListener(clickListener);
        }

        refreshNumberButtons();
        // Uses the panel's current size. Before the first layout this is 0x0, so every button gets
        // zero size until onLayout runs with changed bounds.
        layoutButtons(getWidth(), getHeight());
    }

}
