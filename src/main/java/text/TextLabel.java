package text;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import render.RenderState;
import scene.Bounds;

/**  A text label based on a texfont. */
public class TextLabel extends Bounds
{
	// Private data
	/** The text font. */
	private TexFont font;

	/** The characters currently building the label. */
	private final List glyphs = new ArrayList();

	/** The total width of the text. */
	private float textWidth;

	// C'tor
	/** C'tor. */
	public TextLabel(final TexFont textfont, final String text)
	{
		super(0.0f, 0.0f);

		this.font = textfont;

		for (int i = 0; i < text.length(); ++i)
		{
			// Unknown characters are stored as null and later rendered as blank space.
			this.glyphs.add(this.font.getGlyph(text.charAt(i)));
		}

		this.measureWidth();

		// Standard alpha blending, so glyph transparency shows the background.
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	private void measureWidth()
	{
		this.textWidth = 0.0f;

		for (int i = 0; i < this.glyphs.size(); ++i)
		{
			final GlyphSprite glyph = (GlyphSprite) this.glyphs.get(i);

			if (glyph != null)
			{
				this.textWidth += glyph.getWidth();
			}
			else
			{
				// A missing glyph takes lineHeight as its width, matching the advance in onDraw.
				this.textWidth += this.font.getLineHeight(); // empty char
			}
		}
		// Spacing goes only between characters. Example: widths 10 and 12 with spacing 2 give 24.
		this.textWidth += this.font.getCharSpacing()* (this.glyphs.size() - 1);
	}

	/** Sets the text for the label. */
	public final void setText(final String text)
	{
		this.glyphs.clear();

		for (int i = 0; i < text.length(); ++i)
		{
			this.glyphs.add(this.font.getGlyph(text.charAt(i)));
		}

		this.measureWidth();
	}

	// Public Methods
	/** No coordinate conversion. */
	@Override
	public final float[] toSceneCoordinates(final float x, final float y) { return null; }

	/** No center. */
	@Override
	public final float[] getCenter() { return null; }

	/** Nothing to prepare. */
	@Override
	protected final void drawVertices(final GL10 gl, final RenderState state) {
	}

	/** Nothing to finish. */
	@Override
	protected final void applyVertices(final GL10 gl) { }

	/** No hit testing. */
	@Override
	public final boolean containsPoint(final float x, final float y) 
	{ 
		return false; 
	}

	/**  Never culled. */
	@Override
	protected final boolean isCulled(final RenderState state) 
	{ 
		return false; 
	}

	/**  Draw the string glyph by glyph, moving right after each one. */
	@Override
	protected final void onDraw(final GL10 gl, final RenderState state)
	{
		this.onInitDraw(gl);

		// Push and pop keep the per-glyph translations from leaking into later draws.
		gl.glPushMatrix();

		this.applyTransformations(gl);

		for (int i = 0; i < this.glyphs.size(); ++i)
		{
			final GlyphSprite glyph = (GlyphSprite) this.glyphs.get(i);

			if (glyph != null)
			{
				glyph.draw(gl, state);

				// Each glyph is drawn at the origin, and the matrix is moved right for the next
				// one.
				gl.glTranslatef(glyph.getWidth() + this.font.getCharSpacing(), 0.0f, 0.0f);
			}
			else
			{
				gl.glTranslatef(this.font.getLineHeight()+ this.font.getCharSpacing(), 0.0f, 0.0f);
			}
		}

		gl.glPopMatrix();
	}

	/** @return the base height of the font. */
	@Override
	public final float getHeight() { return font.getBaseHeight();}

	/** @return The full width of the label. */
	@Override
	public final float getWidth() { return this.textWidth; }


}
