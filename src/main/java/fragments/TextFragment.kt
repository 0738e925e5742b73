/*
 * Runs a full-screen dialog for editing a text sticker. It reads a TextStickerInfo from the
 * arguments, shows its text, font and tiled bitmap pattern in an edit field, and returns the
 * result through the host's OnTextDoneListener. Font and pattern picks from the adapters can be
 * held back while an interstitial ad shows. The pending pick is kept in fields and applied in
 * onAdClosed, which also finishes the back and done actions. Each font change recomputes the text
 * size so that a capital M keeps its width from the default typeface at 33sp. The binding is
 * cleared in onDestroyView, so every binding!! call assumes the view still exists.
 */
package fragments

import adapters.FontAdapter
import adapters.PatternAdapter
import app.ads.AdCounter
import app.ads.InterstitialAdHelper
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import callbacks.FocusChangeListener
import com.google.android.gms.ads.MobileAds
import com.pridetix.logomakerdesign.R
import customclasses.TextStickerInfo
import databinding.TextEditorBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listeners.NoopTouchListener
import listeners.TouchListener
import stickers.StickerStyle
import kotlin.math.abs

class TextFragment : DialogFragment(), FontAdapter.FontColorListener,
    PatternAdapter.PatternSelectListener, InterstitialAdHelper.InterstitialCloseListener {

    companion object {
        /** The hide-keyboard flags value: no flags. */
        const val NO_FLAG = 0
    }

    /**
     * The host must implement this, because onCreate casts requireContext() to it; a host that
     * does not implement it makes that cast throw.
     */
    interface OnTextDoneListener {
        fun onTextDone(textStickerInfo: TextStickerInfo, sticker: StickerStyle?)
    }

    var binding: TextEditorBinding? = null
    lateinit var textListener: OnTextDoneListener
    /**
     * Filled from the "TEXT_INFO" argument in onViewCreated, so any method that reads it before
     * then throws on the uninitialized lateinit.
     */
    lateinit var textStickerInfo: TextStickerInfo
    var stickerStyle: StickerStyle? = null
    lateinit var inputMethodManager: InputMethodManager
    lateinit var oldTextStickerInfo: TextStickerInfo

    /**
     * Starts at 1. openKeyboard sets it to 2 and hides the font/color and pattern panels only on
     * that first change.
     */
    var editorState = 1

    /**
     * "Original" is a marker checked in applyFont, computeFontSize and restoreSticker. It selects
     * Typeface.DEFAULT; any other value is loaded as an asset path.
     */
    var fontName = "Original"
    var patternResId = R.drawable.solid_1

    lateinit var textWatcher: TextInputWatcher

    var textContent: String = ""
    var pendingIndex: Int = 0

    /**
     * True while the field holds the "Write Your Text" placeholder; confirmEdit treats that state
     * as empty text.
     */
    var isHintShown = true

    /**
     * Pixel width of "M" in the default typeface at 33sp, measured in restoreSticker;
     * computeFontSize sizes every font to match it.
     */
    var targetMWidth = 0f

    /**
     * Each helper stays null unless its matching is_enabled string resource equals "true" (see
     * initInterstitialAds).
     */
    var backAd: InterstitialAdHelper? = null
    var doneAd: InterstitialAdHelper? = null
    var fontAd: InterstitialAdHelper? = null
    var colorAd: InterstitialAdHelper? = null

    var backAdEnabled = false
    var doneAdEnabled = false
    var fontAdEnabled = false
    var colorAdEnabled = false

    /**
     * Hold the font or pattern chosen while an ad is on screen, until onAdClosed applies it.
     */
    var pendingFontName = ""
    var pendingColor = -1

    /**
     * Shows an ad only when the feature is enabled and the ad is ready, at the first-appearance
     * count and every frequency selections after it. For example, with first 2 and frequency 3,
     * counts 2, 5 and 8 show an ad, while count 4 (diff 2) applies the font at once. The counter
     * advances only when an ad was ready.
     */
    override fun onFontSelected(fontName: String) {
        val context = requireContext()
        var shouldShowAd = false

        val ad = fontAd
        if (fontAdEnabled && ad != null && ad.isAdReady()) {
            val firstAppearance = context.getString(R.string.text_editor_font_interstitial_ad_first_appearance).toInt()
            val frequency = context.getString(R.string.text_editor_font_interstitial_ad_frequency).toInt()

            val currentCount = AdCounter.fontCount

            if (firstAppearance <= currentCount) {
                val diff = currentCount - firstAppearance
                if (firstAppearance == currentCount || diff % frequency == 0) {
                    shouldShowAd = true
                }
            }

            AdCounter.fontCount = currentCount + 1
        }

        if (shouldShowAd) {
            fontAd?.showInterstitialAd()
            pendingFontName = fontName
        } else {
            applyFont(fontName)
        }
    }

    /**
     * Same gating as onFontSelected, but uses the color counter and resources. colorRes is a
     * drawable resource id that applyColor decodes into a pattern.
     */
    override fun onColorSelected(colorRes: Int) {
        val context = requireContext()
        var shouldShowAd = false

        val ad = colorAd
        if (colorAdEnabled && ad != null && ad.isAdReady()) {
            val firstAppearance = context.getString(R.string.text_editor_color_interstitial_ad_first_appearance).toInt()
            val frequency = context.getString(R.string.text_editor_color_interstitial_ad_frequency).toInt()

            val currentCount = AdCounter.colorCount

            if (firstAppearance <= currentCount) {
                val diff = currentCount - firstAppearance
                if (firstAppearance == currentCount || diff % frequency == 0) {
                    shouldShowAd = true
                }
            }

            AdCounter.colorCount = currentCount + 1
        }

        if (shouldShowAd) {
            colorAd?.showInterstitialAd()
            pendingColor = colorRes
        } else {
            applyColor(colorRes)
        }
    }

    /**
     * Sizes are fractions of screen width. If the stacked footer parts plus a 0.65w panel exceed
     * 95% of screen height, both panel containers shrink. At 1080x1920 the total is about 1731
     * against 1824, so nothing changes. At 1600x2560 the total is about 2565 against 2432, so the
     * pattern row becomes 112 px and the list becomes (2560 − 1524.64) × percent.
     */
    fun adjustFooterHeights() {
        val displayMetrics = resources.displayMetrics
        val screenHeight = displayMetrics.heightPixels.toFloat()
        val screenWidth = displayMetrics.widthPixels.toFloat()

        val space20 = 0.09f * screenWidth
        val footerBar = 0.12f * screenWidth
        val keyboard = 0.83f * screenWidth
        val keyboardPart = keyboard * 0.63
        val space13 = 0.13f * screenWidth
        val space65 = 0.65f * screenWidth
        val usedSum = footerBar + space20 + keyboardPart + space20 + space13
        val maxAllowed = screenHeight * 0.95f

        if (space65 + usedSum > maxAllowed) {
            val dynamicTopSpacePx = screenWidth * 0.5f * 0.14f
            val percent = getString(R.string.font_color_footer_height_percent_tablet).toFloat()
            val computedSpaceHeight = (screenHeight - usedSum) * percent
            val b = binding!!
            run {
                val rcvContainer = b.constraintLayoutRcvFontColorText
                rcvContainer.layoutParams = (rcvContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
                    height = computedSpaceHeight.toInt()
                }
            }
            run {
                val patternContainer = b.constraintLayoutPatternSolidText
                patternContainer.layoutParams = (patternContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
                    height = dynamicTopSpacePx.toInt()
                }
            }
        }
    }

    fun hideKeyboard() {
        val b = binding!!
        b.textFooterKeyboardSeparationLine.visibility = View.INVISIBLE
        inputMethodManager.hideSoftInputFromWindow(
            b.txtType.windowToken, NO_FLAG
        )
        b.txtType.clearFocus()
    }

    /**
     * Calls copyFrom on oldTextStickerInfo with the working info, then closes without notifying
     * textListener.
     */
    fun cancelEdit() {
        oldTextStickerInfo.copyFrom(textStickerInfo)
        hideKeyboard()
        dismiss()
    }

    /**
     * Used only while the placeholder is shown; restoreSticker installs NoopTouchListener
     * otherwise.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun enableTextTouch() {
        binding!!.txtType.setOnTouchListener(TouchListener(this, 1))
    }

    /**
     * Turns the field's visual wrapping into explicit newlines in text, while rawText keeps what
     * was typed. For example, "hello world" wrapped as "hello " / "world" has getLineEnd(0) = 6
     * and char 5 is a space, so text becomes "hello \nworld". Empty or placeholder text skips the
     * listener and only dismisses.
     */
    fun confirmEdit() {
        val str = if (!isHintShown) binding!!.txtType.text.toString() else ""

        if (str.isNotEmpty()) {
            val lineCount = binding!!.txtType.lineCount
            if (lineCount <= 1) {
                textStickerInfo.text = str
                textStickerInfo.rawText = str
                textListener.onTextDone(textStickerInfo, stickerStyle)
                hideKeyboard()
            } else {
                var s = str
                var offset = 0
                for (i in 0 until lineCount - 1) {
                    // Layout offsets refer to the unmodified text, so offset adds one for each
                    // newline already inserted into s.
                    val end = binding!!.txtType.layout.getLineEnd(i) + offset
                    val charAtEnd = s.substring(end - 1, end)
                    if (charAtEnd != "\n") {
                        val start = s.substring(0, end)
                        val afterEnd = s.substring(end)
                        s = start + "\n" + afterEnd
                        offset++
                    }
                }
                textStickerInfo.text = s
                textStickerInfo.rawText = str
                textListener.onTextDone(textStickerInfo, stickerStyle)
                hideKeyboard()
            }
        }
        dismiss()
    }

    /**
     * Adjusts a test size in 0.5sp steps from 33sp until the pixel width of "M" is within 1 px of
     * targetMWidth. It stops after 30 steps, so the result always lies between 18 and 48 sp. The
     * value is in sp, matching the COMPLEX_UNIT_SP calls that use it.
     */
    fun computeFontSize(): Float {
        val paint = Paint()
        paint.typeface = if (textStickerInfo.fontName == "Original") {
            Typeface.DEFAULT
        } else {
            Typeface.createFromAsset(requireContext().assets, textStickerInfo.fontName)
        }
        var textSize = 33f
        paint.textSize = textSize * requireContext().resources.displayMetrics.scaledDensity

        val bounds = Rect()
        paint.getTextBounds("M", 0, 1, bounds)

        var iterations = 0
        var currentWidth = bounds.width()

        while (abs(currentWidth - targetMWidth) > 1f && iterations < 30) {
            iterations++
            if (currentWidth.toFloat() > targetMWidth) {
                textSize -= 0.5f
            } else {
                textSize += 0.5f
            }

            paint.textSize = textSize * requireContext().resources.displayMetrics.scaledDensity
            val newBounds = Rect()
            paint.getTextBounds("M", 0, 1, newBounds)
            currentWidth = newBounds.width()
        }

        return textSize
    }

    /**
     * Reads the enable flag and unit id for each of the four placements and builds a helper only
     * for enabled ones. The tag strings passed here are the keys onAdClosed dispatches on. Loading
     * happens later in onStart, which runs after onViewCreated has called this.
     */
    fun initInterstitialAds() {
        MobileAds.initialize(requireContext())

        fontAdEnabled = getString(R.string.text_editor_font_interstitial_ad_is_enabled) == "true"
        val fontAdId = getString(R.string.text_editor_font_interstitial_ad_id)

        colorAdEnabled = getString(R.string.text_editor_color_interstitial_ad_is_enabled) == "true"
        val colorAdId = getString(R.string.text_editor_color_interstitial_ad_id)

        backAdEnabled = getString(R.string.text_editor_back_interstitial_ad_is_enabled) == "true"
        val backAdId = getString(R.string.text_editor_back_interstitial_ad_id)

        doneAdEnabled = getString(R.string.text_editor_done_interstitial_ad_is_enabled) == "true"
        val doneAdId = getString(R.string.text_editor_done_interstitial_ad_id)

        if (fontAdEnabled) {
            fontAd = InterstitialAdHelper(
                requireActivity(),
                this,
                "TextEditorFont",
                fontAdId
            )
        }

        if (colorAdEnabled) {
            colorAd = InterstitialAdHelper(
                requireActivity(),
                this,
                "TextEditorColor",
                colorAdId
            )
        }

        if (backAdEnabled) {
            backAd = InterstitialAdHelper(
                requireActivity(),
                this,
                "TextEditorBack",
                backAdId
            )
        }

        if (doneAdEnabled) {
            doneAd = InterstitialAdHelper(
                requireActivity(),
                this,
                "TextEditorDone",
                doneAdId
            )
        }
    }

    /**
     * Switches the list to a 4-column grid of patterns, with the current patternResId passed in,
     * and marks the pattern button active.
     */
    fun setupPatternList() {
        val b = binding!!
        b.rcvTextEditor.layoutManager = GridLayoutManager(requireContext(), 4)
        b.rcvTextEditor.adapter = PatternAdapter(requireContext(), "Pattern", this, patternResId)
        b.btnSolidText.setImageResource(R.drawable.solid_btn)
        b.btnPatternText.setImageResource(R.drawable.pattern_btn_active)
    }

    /**
     * Runs in lifecycleScope and waits 100 ms before requesting focus and showing the soft
     * keyboard. The separator line is shown before the wait.
     */
    fun openKeyboard() {
        lifecycleScope.launch {
            val b = binding!!
            if (editorState != 2) {
                editorState = 2
                b.constraintLayoutRcvFontColorText.visibility = View.GONE
                b.constraintLayoutPatternSolidText.visibility = View.GONE
            }
            b.textFooterKeyboardSeparationLine.visibility = View.VISIBLE
            delay(100L)
            binding!!.txtType.requestFocus()
            inputMethodManager.showSoftInput(binding!!.txtType, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Decodes the resource into a bitmap and tiles it in both directions as the field's paint
     * shader, so the pattern fills the glyphs. Setting the same text again re-lays out the field
     * with the cursor at the end. Once textWatcher is attached, this also reaches the watcher.
     */
    fun applyColor(colorRes: Int) {
        patternResId = colorRes
        textStickerInfo.patternResId = colorRes

        val bitmap = BitmapFactory.decodeResource(
            resources, colorRes
        )
        val shader = BitmapShader(
            bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT
        )
        val b = binding!!
        b.txtType.paint.shader = shader

        val currentText = b.txtType.text.toString()
        b.txtType.setText(currentText)
        b.txtType.setSelection(currentText.length)
    }

    /**
     * Finishes whatever the closed ad interrupted. Font and color ads are reloaded here for their
     * next use; back and done end the dialog, so they are not reloaded.
     */
    override fun onAdClosed(adType: String) {
        when (adType) {
            "TextEditorColor" -> {
                applyColor(pendingColor)
                colorAd?.loadInterstitialAd()
            }

            "TextEditorBack" -> {
                cancelEdit()
            }

            "TextEditorDone" -> {
                confirmEdit()
            }

            "TextEditorFont" -> {
                applyFont(pendingFontName)
                fontAd?.loadInterstitialAd()
            }
        }
    }

    /**
     * Stores the choice in both textStickerInfo and fontName, then resizes so the new typeface
     * keeps the reference M width.
     */
    fun applyFont(selectedFontName: String) {
        val b = binding!!
        b.txtType.typeface = if (selectedFontName == "Original") {
            Typeface.DEFAULT
        } else {
            Typeface.createFromAsset(requireContext().assets, selectedFontName)
        }

        // Update current text info
        textStickerInfo.fontName = selectedFontName

        fontName = selectedFontName

        b.txtType.setTextSize(TypedValue.COMPLEX_UNIT_SP, computeFontSize())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inputMethodManager = requireActivity().getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        textListener = requireContext() as OnTextDoneListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TextEditorBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Makes the dialog window full-screen and transparent, with the keyboard forced visible.
     * Enabled ads are loaded on every start.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            dialog.window?.setLayout(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            )
        }

        if (backAdEnabled) {
            backAd?.loadInterstitialAd()
        }

        if (doneAdEnabled) {
            doneAd?.loadInterstitialAd()
        }

        if (fontAdEnabled) {
            fontAd?.loadInterstitialAd()
        }

        if (colorAdEnabled) {
            colorAd?.loadInterstitialAd()
        }
    }

    /**
     * The order matters. Arguments come first, then the separator (0.4% of height, e.g. 7 px at
     * 1920), ads, footer sizing, the reset and restore, and click listeners. The watcher is
     * attached last, so restore's own setText calls do not reach it. Any exception, including a
     * missing or wrong argument, just dismisses.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            textStickerInfo = arguments?.getSerializable("TEXT_INFO") as TextStickerInfo

            val b = binding!!
            val expectedPx = 0.004f * requireContext().resources.displayMetrics.heightPixels
            val heightToApply = expectedPx.toInt()
            val separatorLine = b.textFooterSeparationLine
            separatorLine.layoutParams = (separatorLine.layoutParams as ConstraintLayout.LayoutParams).apply {
                height = heightToApply
            }

            initInterstitialAds()

            adjustFooterHeights()
            val colorsArray = resources.obtainTypedArray(R.array.color_array)
            val firstColorRes = colorsArray.getResourceId(0, -1)
            colorsArray.recycle()

            // The first color_array entry with Gravity.START becomes oldTextStickerInfo, and
            // textStickerInfo.copyFrom is called with that same object before restoreSticker reads
            // textStickerInfo.
            run {
                val freshInfo = TextStickerInfo(firstColorRes, Gravity.START)
                oldTextStickerInfo = freshInfo
                textStickerInfo.copyFrom(freshInfo)
            }
            restoreSticker()
            setupClickListeners()

            textWatcher = TextInputWatcher(this)
            binding!!.txtType.addTextChangedListener(textWatcher)
            openKeyboard()
        } catch (e: Exception) {
            dismiss()
        }
    }

    /**
     * The same three listener classes serve several buttons, told apart by the index passed as
     * their second argument.
     */
    fun setupClickListeners() {
        val b = binding!!
        b.btnBackTE.setOnClickListener(ActionClickListener(this, 0))
        b.btnFinishTE.setOnClickListener(ColorClickListener(this, 0))
        b.btnFontTE.setOnClickListener(TabClickListener(this, 0))
        b.btnColorTE.setOnClickListener(ActionClickListener(this, 1))
        b.btnPatternText.setOnClickListener(ColorClickListener(this, 1))
        b.btnSolidText.setOnClickListener(TabClickListener(this, 1))
        b.rootLayout.setOnClickListener(ActionClickListener(this, 2))
    }

    /**
     * Fills the field from the info's rawText, font, pattern and color. It then strips trailing
     * spaces (e.g. "Hi  " becomes "Hi") and records textContent. Next it measures the reference M
     * width before computing the size. Empty text is replaced by the placeholder and flagged
     * through isHintShown.
     */
    fun restoreSticker() {
        val b = binding!!
        b.txtType.isEnabled = true
        b.txtType.isFocusableInTouchMode = true
        b.txtType.isFocusable = true

        // Restore text from saved info
        val info = textStickerInfo
        b.txtType.setText(info.rawText)

        // Ensure cursor is at the end
        val existingText = b.txtType.text ?: ""
        b.txtType.setSelection(existingText.length)

        // Restore font and color
        this.fontName = info.fontName
        patternResId = info.patternResId
        binding!!.txtType.typeface = if (this.fontName == "Original") {
            Typeface.DEFAULT
        } else {
            Typeface.createFromAsset(requireContext().assets, this.fontName)
        }
        applyColor(info.patternResId)

        b.txtType.setTextColor(info.color)

        // Trim trailing spaces
        while (b.txtType.text.isNotEmpty() && b.txtType.text[b.txtType.text.length - 1].toString() == " ") {
            b.txtType.text.delete(b.txtType.text.length - 1, b.txtType.text.length)
        }

        textContent = b.txtType.text.toString()

        // Reference width of "M" for dynamic font size
        val mPaint = Paint().apply {
            typeface = Typeface.DEFAULT
            textSize = 33f * requireContext().resources.displayMetrics.scaledDensity
        }
        val bounds = Rect()
        mPaint.getTextBounds("M", 0, 1, bounds)
        // Must be set before computeFontSize below, which converges on this width.
        targetMWidth = bounds.width().toFloat()

        b.txtType.setTextSize(TypedValue.COMPLEX_UNIT_SP, computeFontSize())

        // Setup focus listener and touch behavior
        b.txtType.onFocusChangeListener = FocusChangeListener(this, 1)

        isHintShown = !(b.txtType.text != null && b.txtType.text.isNotEmpty())
        if (isHintShown) {
            b.txtType.setText("Write Your Text")
            b.txtType.setSelection("Write Your Text".length)
            enableTextTouch()
        } else {
            b.txtType.setOnTouchListener(NoopTouchListener(1))
        }
    }
}
