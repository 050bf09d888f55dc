/*
 * Adapts AssetDecoder.decode to the StreamDecorator interface, letting LevelMap decode asset
 * streams before BitmapFactory reads them.
 */
package level;

import codec.AssetDecoder;
import app.texture.StreamDecorator;

import java.io.InputStream;

/**
 * Stream decorator that decodes asset streams.
 * 
 */
final class StreamDecoder implements StreamDecorator
{
	@Override
	public final InputStream decorate(InputStream inputStream)
	{
		return AssetDecoder.decode(inputStream);
	}
}
