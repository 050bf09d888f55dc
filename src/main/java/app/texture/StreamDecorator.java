/*
 * Wraps an asset stream before decoding; callers read and close the returned stream.
 */
package app.texture;

import java.io.InputStream;

public abstract interface StreamDecorator
{
	public abstract InputStream decorate(InputStream in);
}
