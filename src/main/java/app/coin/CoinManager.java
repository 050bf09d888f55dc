/*
 * Holds a coin balance, three state flags and eight extra values in memory and persists them
 * through CoinDatabase together with an integrity value. Each mutator changes a field and then
 * calls save, which packs the flags into an otherwise random int, hashes a formatted string of all
 * fields with MD5 and writes the row. load reads the row back, recomputes the hash and keeps the
 * data only when it matches; a mismatch or a missing row resets every field to its default. The
 * constructor opens the database, and close releases it.
 */
package app.coin;

import android.content.Context;
import android.database.Cursor;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public final class CoinManager {
	private int coins = 0;
	private boolean active = true;
	private boolean paused = false;
	private boolean lockedFlag = false;

    private final int[] values = new int[8];

    private CoinDatabase store = null;
    private Random random = new Random();


    public CoinManager(Context context) {
        this.store = new CoinDatabase(context);
        this.store.open();
    }
    
    
	/**
	 * Folds the 16-byte MD5 digest into an int: byte i is shifted left by (i mod 4) times 8 bits
	 * and the results are summed, so bytes 0, 4, 8 and 12 all land in the low byte. Bytes are
	 * sign-extended before shifting, so negative bytes subtract, and the sum wraps on overflow.
	 * Returns 0 when MD5 is unavailable.
	 */
	private static int hash(String str) {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			return 0;
		}
		
		byte[] bytes = md.digest(str.getBytes());
		int value = 0;
		for (int i = 0; i < bytes.length; i++) {
			value += (bytes[i] << ((i % 4) * 8));
		}
		
		return value;
	}
    
	private static String formatKey(int coins, int flags, int[] values) {
		return String.format("samplesoft-%d-%d_network_%d_%d_%d_%d_%d_%d_%d_%d", coins, flags, values[0], values[1], values[2], values[3], values[4], values[5], values[6], values[7]);
	}
    
	private static boolean getBit(int value, int bit) {
		// Example: for value 0x80200, bit 19 masks to 0x80000, shifts down to 1 and gives true;
		// bit 23 masks to 0 and gives false.
		return (((value & (1 << bit)) >> bit) == 1);
	}
	
    private void save() {
		boolean active = this.active;
		boolean paused = this.paused;
		// Random bits, with bit 19 = active, bit 23 = paused, bit 9 = locked
		int flags = (random.nextInt() & 0xFFF7FFFF) | (active ? (1 << 19) : 0);
		// Each mask clears only its target bit (0xFF7FFFFF clears bit 23, 0xFFFFFDFF clears bit
		// 9), so the OR sets that bit from the state and leaves the random bits alone; the stored
		// flags word therefore changes on every save.
		flags = (flags & 0xFF7FFFFF) | (paused ? (1 << 23) : 0);
		flags = (flags & 0xFFFFFDFF) | (lockedFlag ? (1 << 9) : 0);
		
		// The hash covers coins, the whole flags word and all eight values, so load rejects the
		// row if any one of them differs from what was written here.
		int valid = hash(formatKey(this.coins, flags, this.values));
		this.store.write(this.coins, flags, valid, this.values);
	}

    private void reset() {
		this.coins = 0;
		this.active = true;
		this.paused = false;
		this.lockedFlag = false;
		
        for (int i = 0; i < this.values.length; i++ ) {
            this.values[i] = 0;
        }
    }
    
    public final int getCoins() {
        return coins;
    }

    /**
     * No range check is made; the sum wraps on int overflow and is saved immediately.
     */
    public final void addCoins(int value) {
        this.coins += value;
        save();
    }

    /**
     * Clears active, so isActive reports false afterwards and bit 19 is persisted as 0.
     */
    public final void enable() {
    	this.active = false;
        save();
    }
    
	/**
	 * Returns false without saving when amount exceeds the balance; otherwise it subtracts, saves
	 * and returns true.
	 */
	public final boolean spendCoins(int amount) {
		if (amount > coins) {
			return false;
		}
		
		coins = this.coins - amount;
        save();
		return true;
	}

	public final boolean isActive() {
		return this.active;
	}

	public final void lock() {
		this.lockedFlag = true;
        save();
	}

	public final boolean isLocked() {
		return this.lockedFlag;
	}
	
	public final void close() {
        this.store.close();
	}
	
	/**
	 * The constructor does not call this, so it must run once after construction to restore the
	 * saved state.
	 */
	public final void load() {
        Cursor cursor = this.store.query();

        if (cursor != null) {
        	// Reading into locals first means a row that fails the check never touches the fields.
        	int coins = cursor.getInt(cursor.getColumnIndex("coins"));
            int flags = cursor.getInt(cursor.getColumnIndex("flags"));
            int valid = cursor.getInt(cursor.getColumnIndex("valid"));
            int[] values = {
                    cursor.getInt(cursor.getColumnIndex("val1")),
                    cursor.getInt(cursor.getColumnIndex("val2")),
                    cursor.getInt(cursor.getColumnIndex("val3")),
                    cursor.getInt(cursor.getColumnIndex("val4")),
                    cursor.getInt(cursor.getColumnIndex("val5")),
                    cursor.getInt(cursor.getColumnIndex("val6")),
                    cursor.getInt(cursor.getColumnIndex("val7")),
                    cursor.getInt(cursor.getColumnIndex("val8"))
            };
            // Closed before the check because every value has already been copied out of the
            // cursor.
            cursor.close();
            
            int check = hash(formatKey(coins, flags, values));
			// On a mismatch, such as a row changed outside this class, the row's data is discarded
			// and defaults are used; the reset itself is not saved, so the row stays until the
			// next mutator writes.
			if (valid == check) {
				this.coins = coins;
				this.active = getBit(flags, 19);
				this.paused = getBit(flags, 23);
				this.lockedFlag = getBit(flags, 9);
	            
	            for (int i = 0; i < values.length; i++) {
	                this.values[i] = values[i];
	            }
            }
            else {
            	this.reset();
            }
        }
        else {
            this.reset();
        }
	}
}
