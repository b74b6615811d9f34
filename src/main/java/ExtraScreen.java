/**
 * memup declares a field of this screen; nothing creates or calls it.
 */
public class ExtraScreen
{
}
