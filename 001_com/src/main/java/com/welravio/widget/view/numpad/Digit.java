/*
 * Renders one dial-pad key and types its character into an attached EditText. The key's identity
 * is an integer read from the NumpadDigit styleable attribute. Values 1–12 form a phone keypad
 * with letter hints, and values 13–50 form a fuller layout of a digit row and letter rows.
 * initView uses that integer to fill the inflated labels, and a DialKeyListener built from it
 * handles clicks (tone, vibration, insertion at the cursor) and, for a few keys, long presses.
 * setAddressWidget must be called before presses change any text, and every instance shares one
 * ToneGenerator.
 */
package com.welravio.widget.view.numpad;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravio.rcs.R;

import java.util.HashMap;

public class Digit extends LinearLayout implements AddressWidget {

    /**
     * Maps each key type from 1 to 50 to the text a click inserts; DialKeyListener takes only the
     * first character of the entry.
     */
    private static HashMap<Integer, String> mDigitMap = new HashMap<Integer, String>();
    /**
     * Maps each key type to the secondary label put into mTvChar; only the "*" entries (types 10
     * and 42) and the "+" entry (type 11) change what a long press does, and the other entries are
     * plain or empty text.
     */
    private static HashMap<Integer, String> mCharMap = new HashMap<Integer, String>();
    static {
        mDigitMap.put(1, "1");
        mDigitMap.put(2, "2");
        mDigitMap.put(3, "3");
        mDigitMap.put(4, "4");
        mDigitMap.put(5, "5");
        mDigitMap.put(6, "6");
        mDigitMap.put(7, "7");
        mDigitMap.put(8, "8");
        mDigitMap.put(9, "9");
        mDigitMap.put(10, "*");
        mDigitMap.put(11, "0");
        mDigitMap.put(12, "#");
        mDigitMap.put(13, "1");
        mDigitMap.put(14, "2");
        mDigitMap.put(15, "3");
        mDigitMap.put(16, "4");
        mDigitMap.put(17, "5");
        mDigitMap.put(18, "6");
        mDigitMap.put(19, "7");
        mDigitMap.put(20, "8");
        mDigitMap.put(21, "9");
        mDigitMap.put(22, "0");
        mDigitMap.put(23, "q");
        mDigitMap.put(24, "w");
        mDigitMap.put(25, "e");
        mDigitMap.put(26, "r");
        mDigitMap.put(27, "t");
        mDigitMap.put(28, "y");
        mDigitMap.put(29, "u");
        mDigitMap.put(30, "i");
        mDigitMap.put(31, "o");
        mDigitMap.put(32, "p");
        mDigitMap.put(33, "a");
        mDigitMap.put(34, "s");
        mDigitMap.put(35, "d");
        mDigitMap.put(36, "f");
        mDigitMap.put(37, "g");
        mDigitMap.put(38, "h");
        mDigitMap.put(39, "j");
        mDigitMap.put(40, "k");
        mDigitMap.put(41, "l");
        mDigitMap.put(42, "*");
        mDigitMap.put(43, "z");
        mDigitMap.put(44, "x");
        mDigitMap.put(45, "c");
        mDigitMap.put(46, "v");
        mDigitMap.put(47, "b");
        mDigitMap.put(48, "n");
        mDigitMap.put(49, "m");
        mDigitMap.put(50, "#");

        mCharMap.put(1, "");
        mCharMap.put(2, "ABC");
        mCharMap.put(3, "DEF");
        mCharMap.put(4, "GHI");
        mCharMap.put(5, "JKL");
        mCharMap.put(6, "MNO");
        mCharMap.put(7, "PQRS");
        mCharMap.put(8, "TUV");
        mCharMap.put(9, "WXYZ");
        mCharMap.put(10, "*");
        mCharMap.put(11, "+");
        mCharMap.put(12, "");
        mCharMap.put(13, "");
        mCharMap.put(14, "");
        mCharMap.put(15, "");
        mCharMap.put(16, "");
        mCharMap.put(17, "");
        mCharMap.put(18, "");
        mCharMap.put(19, "");
        mCharMap.put(20, "");
        mCharMap.put(21, "");
        mCharMap.put(22, "");
        mCharMap.put(23, "");
        mCharMap.put(24, "");
        mCharMap.put(25, "");
        mCharMap.put(26, "");
        mCharMap.put(27, "");
        mCharMap.put(28, "");
        mCharMap.put(29, "");
        mCharMap.put(30, "");
        mCharMap.put(31, "");
        mCharMap.put(32, "");
        mCharMap.put(33, "");
        mCharMap.put(34, "");
        mCharMap.put(35, "");
        mCharMap.put(36, "");
        mCharMap.put(37, "");
        mCharMap.put(38, "");
        mCharMap.put(39, "");
        mCharMap.put(40, "");
        mCharMap.put(41, "");
        mCharMap.put(42, "*");
        mCharMap.put(43, "");
        mCharMap.put(44, "");
        mCharMap.put(45, "");
        mCharMap.put(46, "");
        mCharMap.put(47, "");
        mCharMap.put(48, "");
        mCharMap.put(49, "");
        mCharMap.put(50, "");
    }

    private static final int DTMF_DURATION_MS = 50;
    /**
     * Static, so it is shared by all Digit instances and created only by the first constructor
     * that finds it null.
     */
    private static ToneGenerator mToneGenerator;
    private Object mToneGeneratorLock = new Object();
    /**
     * Static and overwritten from system settings on every playTone call, so it reflects only the
     * most recent key press.
     */
    private static boolean mDTMFToneEnabled;

    private LinearLayout mDigitLayout;
    private TextView mTvDigit;
    private TextView mTvChar;
    private TextView mTvLeftNumber;
    private TextView mTvRightChar;
    private TextView mTvRightCharQ;
    private TextView mTvBelowtChar;
    private EditText mAddress;

    private Context mContext;
    /**
     * Key type from the styleable attribute; -1 when the attribute is absent, which leaves the key
     * with no listeners.
     */
    private int mType;

    private Numpad mNumpad;

    private SharedPreferences mSharedPreferences;
    /**
     * Reloaded from shared preferences on each click, together with isVibrate.
     */
    private boolean isVoice;

    private boolean isVibrate;

    public Digit(Context context) {
        super(context);
    }

    public Digit(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setLongClickable(true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NumpadDigit);
        // Index 0 is the first attribute of R.styleable.NumpadDigit, defaulting to -1.
        mType = typedArray.getInteger(0, -1);

        vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

        // Only the first key creates the generator, on the system stream at volume 100, the top of
        // ToneGenerator's 0–100 range.
        if (mToneGenerator == null) {
            mToneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, 100);
        }
        initView();
        typedArray.recycle();
    }

    @Override
    public void setAddressWidget(EditText address) {
        mAddress = address;
    }

    /**
     * Inflates the key layout into this view and then picks labels by mType, hiding mDigitLayout
     * before the branches run.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.t9_numpad_item, this);
        mTvDigit = (TextView) view.findViewById(R.id.numpad_item_digit_textview);
        mTvChar = (TextView) view.findViewById(R.id.numpad_item_char_textview);
        mDigitLayout = (LinearLayout) view.findViewById(R.id.numpad_item_layout);

        mTvLeftNumber = (TextView) view.findViewById(R.id.numpad_item_number_tv);
        mTvRightChar = (TextView) view.findViewById(R.id.numpad_item_char_tv);
        mTvRightCharQ = (TextView) view.findViewById(R.id.numpad_item_char_quan);
        mTvBelowtChar = (TextView) view.findViewById(R.id.numpad_item_char_jiujian);
        mTvBelowtChar.setVisibility(View.GONE);

        // A key without a type keeps the inflated defaults and gets no click handling.
        if (mType == -1) {
            return;
        }
        // Built before the branches, so mType must be a key of mDigitMap because the listener's
        // constructor looks it up.
        DialKeyListener dialKeyListener = new DialKeyListener();
        setOnClickListener(dialKeyListener);
        mDigitLayout.setVisibility(View.GONE);

        // Keypad keys (1–12) get a larger number label than the full layout; type 42 later
        // overrides this with size 24.
        if (mType <= 12) {
            mTvLeftNumber.setTextSize(29);
        } else {
            mTvLeftNumber.setTextSize(21);
        }

        if (mType == 1) {
            mDigitLayout.setVisibility(View.GONE);
            mTvLeftNumber.setText("1");
        } else if (mType == 2) {
            mDigitLayout.setVisibility(View.GONE);
            mTvLeftNumber.setText("2");
            mTvRightChar.setText("ABC");
        } else if (mType == 3) {
            mDigitLayout.setVisibility(View.GONE);
            mTvLeftNumber.setText("3");
            mTvRightChar.setText("DEF");
        } else if (mType == 4) {
            mDigitLayout.setVisibility(View.GONE);
            mTvLeftNumber.setText("4");
            mTvRightChar.setText("GHI");
        } else if (mType == 5) {
            mDigitLayout.setVisibility(View.GONE);
            mTvLeftNumber.setText("5");
            mTvRightChar.setText("JKL");
        } else if (mType == 6) {
            mDigitLayout.setVisibility(View.GONE);
            mTvLeftNumber.setText("6");
            mTvRightChar.setText("MNO");
        } else if (mType == 7) {
            mDigitLayout.setVisibility(View.GONE);
            mTvLeftNumber.setText("7");
            mTvRightChar.setText("PQRS");
        } else if (mType == 8) {
            mDigitLayout.setVisibility(View.GONE);
            mTvLeftNumber.setText("8");
            mTvRightChar.setText("TUV");
        } else if (mType == 9) {
            mDigitLayout.setVisibility(View.GONE);
            mTvLeftNumber.setText("9");
            mTvRightChar.setText("WXYZ");
        } else if (mType == 10) {
            // Only types 10, 11 and 42 register a long-click listener, and the other keys respond
            // to clicks alone.
            setOnLongClickListener(dialKeyListener);
            mDigitLayout.setVisibility(View.GONE);
            mTvLeftNumber.setText("*");
            // The keypad star key swaps the right-hand label for mTvRightCharQ.
            mTvRightCharQ.setVisibility(View.VISIBLE);
            mTvRightChar.setVisibility(View.GONE);
        } else if (mType == 11) {
            setOnLongClickListener(dialKeyListener);
            mDigitLayout.setVisibility(View.GONE);
            mTvLeftNumber.setText("0");
            mTvRightChar.setText("+");
        } else if (mType == 12) {
            mDigitLayout.setVisibility(View.GONE);
            mTvLeftNumber.setText("#");
        } else if (mType == 13) {
            mTvLeftNumber.setText("1");
        } else if (mType == 14) {
            mTvLeftNumber.setText("2");
        } else if (mType == 15) {
            mTvLeftNumber.setText("3");
        } else if (mType == 16) {
            mTvLeftNumber.setText("4");
        } else if (mType == 17) {
            mTvLeftNumber.setText("5");
        } else if (mType == 18) {
            mTvLeftNumber.setText("6");
        } else if (mType == 19) {
            mTvLeftNumber.setText("7");
        } else if (mType == 20) {
            mTvLeftNumber.setText("8");
        } else if (mType == 21) {
            mTvLeftNumber.setText("9");
        } else if (mType == 22) {
            mTvLeftNumber.setText("0");
        } else if (mType == 23) {
            mTvLeftNumber.setText("Q");
        } else if (mType == 24) {
            mTvLeftNumber.setText("W");
        } else if (mType == 25) {
            mTvLeftNumber.setText("E");
        } else if (mType == 26) {
            mTvLeftNumber.setText("R");
        } else if (mType == 27) {
            mTvLeftNumber.setText("T");
        } else if (mType == 28) {
            mTvLeftNumber.setText("Y");
        } else if (mType == 29) {
            mTvLeftNumber.setText("U");
        } else if (mType == 30) {
            mTvLeftNumber.setText("I");
        } else if (mType == 31) {
            mTvLeftNumber.setText("O");
        } else if (mType == 32) {
            mTvLeftNumber.setText("P");
        } else if (mType == 33) {
            mTvLeftNumber.setText("A");
        } else if (mType == 34) {
            mTvLeftNumber.setText("S");
        } else if (mType == 35) {
            mTvLeftNumber.setText("D");
        } else if (mType == 36) {
            mTvLeftNumber.setText("F");
        } else if (mType == 37) {
            mTvLeftNumber.setText("G");
        } else if (mType == 38) {
            mTvLeftNumber.setText("H");
        } else if (mType == 39) {
            mTvLeftNumber.setText("J");
        } else if (mType == 40) {
            mTvLeftNumber.setText("K");
        } else if (mType == 41) {
            mTvLeftNumber.setText("L");
        } else if (mType == 42) {
            // The full layout's star key shows its hint below the number instead of to the right
            // of it.
            setOnLongClickListener(dialKeyListener);
            mTvLeftNumber.setText("*");
            mTvLeftNumber.setTextSize(24);
            mTvRightChar.setVisibility(View.GONE);
            mTvBelowtChar.setVisibility(View.VISIBLE);
        } else if (mType == 43) {
            mTvLeftNumber.setText("Z");
        } else if (mType == 44) {
            mTvLeftNumber.setText("X");
        } else if (mType == 45) {
            mTvLeftNumber.setText("C");
        } else if (mType == 46) {
            mTvLeftNumber.setText("V");
        } else if (mType == 47) {
            mTvLeftNumber.setText("B");
        } else if (mType == 48) {
            mTvLeftNumber.setText("N");
        } else if (mType == 49) {
            mTvLeftNumber.setText("M");
        } else if (mType == 50) {
            mTvLeftNumber.setText("#");
        } else {
            mDigitLayout.setVisibility(View.VISIBLE);
            mTvDigit.setText(mDigitMap.get(mType));
        }
        // Set after the branches for every type; onLongClick reads this text back to decide its
        // action.
        mTvChar.setText(mCharMap.get(mType));
    }

    /**
     * Reads the dial-tone setting and the ringer mode on every call, so a change takes effect on
     * the next press; a missing setting counts as enabled.
     */
    private void playTone(int tone) {
        // if local tone playback is disabled, just return.
        mDTMFToneEnabled = Settings.System.getInt(mContext.getContentResolver(),
                Settings.System.DTMF_TONE_WHEN_DIALING, 1) == 1;
        if (!mDTMFToneEnabled) {
            return;
        }

        // Also do nothing if the phone is in silent or vibrate mode.
        int ringerMode = ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
        boolean ringerModeSilent = ringerMode == AudioManager.RINGER_MODE_SILENT
                || ringerMode == AudioManager.RINGER_MODE_VIBRATE;
        if (ringerModeSilent) {
            return;
        }

        // Starting the tone is serialized on mToneGeneratorLock, and the null check returns
        // quietly when no generator exists.
        synchronized (mToneGeneratorLock) {
            if (mToneGenerator == null) {
                return;
            }

            mToneGenerator.startTone(tone, DTMF_DURATION_MS);
        }
    }

    private Vibrator vibrator ;

    /**
     * One instance serves as both the click and the long-click listener of its key and reads the
     * enclosing key's mType when it is constructed.
     */
    private class DialKeyListener implements OnClickListener, OnLongClickListener {
        final char mKeyCode;

        DialKeyListener() {
            // Takes the first character of the key's mDigitMap entry; for example, type 23 gives
            // 'q' and type 11 gives '0'.
            mKeyCode = mDigitMap.get(mType).subSequence(0, 1).charAt(0);
        }

        @Override
        public void onClick(View v) {
            // Preferences are read on every click, so switching sound or vibration takes effect on
            // the next press; both default to on.
            mSharedPreferences = mContext.getSharedPreferences("switchstate", Context.MODE_MULTI_PROCESS);
            isVoice = mSharedPreferences.getBoolean("cb_voice", true);
            isVibrate = mSharedPreferences.getBoolean("cb_vibrate", true);

            if (isVoice) {
                playTone(1);
            }

            if(isVibrate){
               // The pattern waits 0 ms and then vibrates for 30 ms; -1 means it does not repeat.
               vibrator.vibrate(new long[]{0, 30}, -1);
            }

            // Without setAddressWidget the key still gives feedback but types nothing.
            if (mAddress != null) {
                int selectionStart = mAddress.getSelectionStart();
                // -1 means there is no cursor, so the character is appended; for example, text
                // "12" with no cursor becomes "123" when type 3 is clicked, because the insert
                // goes at index 2.
                if (selectionStart == -1) {
                    selectionStart = mAddress.length();
                }
                if (selectionStart >= 0) {
                    mAddress.getEditableText().insert(selectionStart, String.valueOf(mKeyCode));
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (mAddress != null) {
                int selectionStart = mAddress.getSelectionStart();
                if (selectionStart == -1) {
                    selectionStart = mAddress.getEditableText().length();
                }
                String longString = mTvChar.getText().toString();
                String value = "";
                if (selectionStart >= 0 && longString != null) {
                    // Star keys (mTvChar "*", types 10 and 42) insert nothing and instead ask the
                    // Numpad singleton to change layout, passing true when isFulNumLayout reports
                    // true and false otherwise.
                    if (longString.equals("*")) {
                        if (mNumpad == null) {
                            mNumpad = Numpad.getInstance();
                        }
                        if (mNumpad.isFulNumLayout()) {
                            mNumpad.changeNumLayout(true);
                        } else {
                            mNumpad.changeNumLayout(false);
                        }
                    } else if (longString.equals("+")) {
                        // The 0 key (type 11) inserts "+" at the cursor instead of "0".
                        value = "+";
                    }
                    // For star keys, value is still empty, so this insert leaves the text
                    // unchanged.
                    mAddress.getEditableText().insert(selectionStart, value);
                }
            }
            return true;
        }
    }
}
