/*
 * A `Vector` of `HistoryEntry` records, each holding text, a label, a result and an error. Its
 * capacity limit and `head` counter are managed by `record` and `getHead`. The lookup methods read
 * one field of the entry at an index and return null for indexes outside the vector. The headless
 * and displayed flags from `BaseView` choose between branches in almost every method.
 */
package unnamed;

import java.util.Vector;

public class EntryHistory extends Vector {

	public int head;

	public EntryHistory(int capacity) {
		super(capacity);
	}

	public void record(String text, String label, Value result, ParseFailure error) {
		boolean headless = BaseView.isHeadless();
		int size = this.size();
		int capacity = this.capacity();
		if(headless) {
			// When the vector is full, the oldest entry at index 0 is dropped before the new one
			// is appended.
			if(size == capacity) {
				this.remove(0);
			}

			size = this.head;
			if(!headless) {
				++this.head;
				return;
			}

			capacity = this.capacity();
		}

		// `size` now holds `head`. For example, with capacity 3 and `head` at 3, the fourth record
		// removes entry 0, resets `head` to 0, appends, and leaves `head` at 1.
		if(size == capacity) {
			this.head = 0;
		}

		this.add(new HistoryEntry(this, text, label, result, error));
		++this.head;
	}

	public int findIndexByName(String name) {
		boolean displayed = BaseView.isDisplayed();
		int index = 0;
		boolean checkBounds = !displayed;
		while(true) {
			if(checkBounds) {
				if(index >= this.size()) {
					return -1;
				}

				checkBounds = false;
				continue;
			}

			// When not displayed, the scan skips null labels and returns the index of the first
			// label equal to `name`, or -1 after the last index.
			String label = this.getLabel(index);
			skip: {
				if(!displayed) {
					if(label == null && !displayed) {
						break skip;
					}

					label = name;
				}

				int result = label.compareTo(this.getLabel(index));
				if(displayed) {
					return result;
				}

				if(result == 0) {
					return index;
				}
			}

			index++;
			checkBounds = true;
		}
	}

	public int getHead() {
		int current = this.head;
		if(BaseView.isHeadless()) {
			// `head` wraps to 0 when it reaches the capacity. For example, with capacity 10, a
			// head of 10 is read back as 0.
			if(current == this.capacity()) {
				this.head = 0;
			}

			current = this.head;
		}

		return current;
	}

	public String getText(int index) {
		boolean displayed = BaseView.isDisplayed();
		if(!displayed && index < 0) {
			return null;
		}

		// An index at or past `size()` gives null rather than an exception.
		if(index < this.size()) {
			HistoryEntry entry = (HistoryEntry) this.get(index);
			if(!displayed && entry == null) {
				return null;
			}

			return entry.text;
		}

		return null;
	}

	public String getLabel(int index) {
		boolean displayed = BaseView.isDisplayed();
		if(!displayed && index < 0) {
			return null;
		}

		if(index < this.size()) {
			HistoryEntry entry = (HistoryEntry) this.get(index);
			if(!displayed && entry == null) {
				return null;
			}

			return entry.label;
		}

		return null;
	}

	public Value getResult(int index) {
		boolean displayed = BaseView.isDisplayed();
		if(!displayed && index < 0) {
			return null;
		}

		if(index < this.size()) {
			HistoryEntry entry = (HistoryEntry) this.get(index);
			if(!displayed && entry == null) {
				return null;
			}

			return entry.result;
		}

		return null;
	}

	public Exception getError(int index) {
		boolean headless = BaseView.isHeadless();
		// Unlike the other getters, this one guards on the headless flag, not the displayed flag.
		if(headless && index < 0) {
			return null;
		}

		if(index < this.size()) {
			HistoryEntry entry = (HistoryEntry) this.get(index);
			if(headless && entry == null) {
				return null;
			}

			return entry.error;
		}

		return null;
	}

	public Value getLatest() {
		boolean displayed = BaseView.isDisplayed();
		Object latest = this;
		if(!displayed) {
			// An empty history gives null. Otherwise the result comes from the entry appended
			// last.
			if(this.size() <= 0) {
				return null;
			}

			latest = this.get(this.size() - 1);
		}

		HistoryEntry entry = (HistoryEntry) latest;
		if(!displayed && entry == null) {
			return null;
		}

		return entry.result;
	}
}
