package text;

/** Scorelabel.
 *  A rolling counter built on textlabel.
 */
public class ScoreLabel extends TextLabel
{
	// Private data
	/** The total value. */
	private int total = 0;

	/** Current displayed value. */
	private int shown = 0;

	/** Changes to distribute. */
	private int pending = 0;

	/** The normalized rate to set on an add. */
	private float rate;

	/** The size of our step. */
	private int stepSize = 0;
	
	/** Textprefx. */
	private String prefix;
	
	/** Text suffix. */
	private String suffix;

	// C'tor
	/** C'tor. */
	public ScoreLabel(final TexFont textfont)
	{
		this(textfont, "", "", 1.0f);
	}

	/** C'tor. */
	public ScoreLabel(final TexFont textfont, final String pfix)
	{
		this(textfont, pfix, 1.0f);
	}

	/** C'tor. */
	public ScoreLabel(final TexFont textfont, final String pfix, final float paramRate)
	{
		// The label starts by showing the prefix followed by "0".
		super(textfont, pfix + "0");
		this.prefix = pfix;
		this.rate = paramRate;
		this.suffix = "";
	}

	/** C'tor. */
	public ScoreLabel(final TexFont textfont, final String pfix, final String psfix, final float paramRate)
	{
		super(textfont, pfix + "0");
		this.prefix = pfix;
		this.suffix = psfix;
		this.rate = paramRate;
	}

	/** Formats the value with thousands separators and displays it. */
	private void formatNumber(final int value)
	{
		final int mil_part = value / 1000000;
		final int kil_part = (value - 1000000 * mil_part) / 1000;
		final int units_part = value - 1000000 * mil_part - 1000 * kil_part;

		String txt = "";

		if (mil_part > 0)
		{
			txt = String.format("%d,", mil_part);
		}

		if (kil_part > 0 || mil_part > 0)
		{
			if (mil_part > 0)
			{
				// Zero-pads the thousands group to three digits. Example: kil_part 2 gives "002,"
				// and 345 gives "345,".
				txt = txt + String.format("00%d,", kil_part).substring(String.format("00%d,", kil_part).length() - 4);
			}
			else
			{
				txt = txt + String.format("%d,", kil_part);
			}
		}

		if ((mil_part > 0) || (kil_part > 0))
		{
			// Pads the units to three digits after a higher group. Example: 1,002,034 becomes "1,"
			// + "002," + "034".
			txt = txt + String.format("00%d", units_part).substring(String.format("00%d", units_part).length() - 3);
		}
		else
		{
			// Below 1000 there is no padding: 7 displays as "7".
			txt = txt + String.format("%d", units_part);
		}

		this.setText(this.prefix + txt + this.suffix);
	}

	// Public Methods
	/** Update the current work load to shift units to the displayed part. */
	@Override
	protected void onUpdate(final float lastFrameTimeSeconds)
	{
		super.onUpdate(lastFrameTimeSeconds);

		// Look for stuff to animate
		if (this.pending != 0)
		{
			// stepSize is in units per second, so this scales the movement to frame time.
			int steps = (int) (this.stepSize * lastFrameTimeSeconds);

			if (steps == 0)
			{
				// Move at least one unit per frame, so small amounts still finish at low frame
				// times.
				steps = (this.pending > 0 ? 1 : -1);
			}

			// Move values accordingly
			this.shown += steps;
			this.pending -= steps;

			// Finished?
			if (steps > 0 ? this.shown >= this.total : this.shown <= this.total)
			{
				// Clamp any overshoot and stop animating.
				this.shown = this.total;
				this.pending = 0;
				this.stepSize = 0;
			}

			// Generate string
			this.formatNumber(this.shown);
		}
	}

	/** Assign a value directly. */
	public final void setValue(final int number)
	{
		// Jumps straight to the value with no animation.
		this.total = number;
		this.shown = number;
		this.pending = 0;
		this.stepSize = 0;

		// Generate string
		this.formatNumber(this.shown);

	}

	/** Clear all values and reset. */
	@Override
	public final void reset()
	{
		this.total = 0;
		this.shown = 0;
		this.pending = 0;
		this.stepSize = 0;

		// Generate string
		this.setText(this.prefix + "0");

	}

	/** Add a value - that will smoothly animate into the counters display. */
	public final void addValue(final int added)
	{
		this.total += added;
		// Increments accumulate, so a new add joins any animation still running.
		this.pending += added;

		// Adjust speed
		this.stepSize = (int) (this.pending / this.rate);
	}

	/** @return the total value. */
	public final int getTotal() 
	{ 
		return this.total; 
	}
	
	/** @return the currently displayed number. */
	public final int getShown() 
	{ 
		return this.shown; 
	}
}
