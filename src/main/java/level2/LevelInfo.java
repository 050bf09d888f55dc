package level2;

/**
 * Level data
 *
 */
public final class LevelInfo {
	
	/**
	 * State values; LevelList.updateStars sets one of these on every level.
	 */
	public static final int AVAILABLE = 0;
	public static final int LOCKED = 1;
	
	/**
	 * Stays -1 until setRank is called.
	 */
	private int rank = -1;
	
	private String path;
	
	private int state;
	private String opId;
	private int coins;
	
	private int goldCount;
	private int silverCount;
	private int bronzeCount;
	
	/**
	 * Every level starts locked with zero counts, whatever counts are passed.
	 * LevelList.updateStars fills the counts in later.
	 */
	public LevelInfo(String path, int difficulty, int coins, String opId,
			int goldCount, int silverCount, int bronzeCount) {
		
		this.path = path;
		this.state = LOCKED;
		this.opId = opId;
		this.coins = coins;
		
		this.goldCount = 0;
		this.silverCount = 0;
		this.bronzeCount = 0;
	}
	
	/** @return the path to this level */
	public final String getPath() {
		return path;
	}
	
	public final void setState(int state) {
		this.state = state;
	}
	
	/** @return the state of this level: locked or available */
	public final int getState() {
		return state;
	}
	
	/** Set the gold value of this level */
	public final void setGoldCount(int amt) {
		// Called by LevelList.updateStars with the value from the matching LevelScore.
		this.goldCount = amt;
	}
	
	/** Set the silver value of this level */
	public final void setSilverCount(int amt) {
		this.silverCount = amt;
	}
	
	/** @return true if this level is available for play */
	public final boolean isUnlocked() {
		// True only while the state is AVAILABLE.
		return state == AVAILABLE;
	}
	
	/** @return the coins value of this level */
	public final int getCoins() {
		return coins;
	}
	
	/** Set the bronze value of this level */
	public final void setBronzeCount(int amt) {
		this.bronzeCount = amt;
	}
	
	/** @return the gold value of this level */
	public final int getGoldCount() {
		return goldCount;
	}
	
	/** Set this level's rank */
	public final void setRank(int rank) {
		this.rank = rank;
	}
	
	/** @return the silver value of this level */
	public final int getSilverCount() {
		return silverCount;
	}
	
	/** @return the bronze value of this level */
	public final int getBronzeCount() {
		return bronzeCount;
	}
	
	/** @return this level's rank */
	public final int getRank() {
		return rank;
	}
}
