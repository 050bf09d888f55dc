package data;

/** An item that a pool hands out and takes back. */
public abstract class DataItem {
}
