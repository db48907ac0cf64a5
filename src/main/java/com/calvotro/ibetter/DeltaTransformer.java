/*
 * Reorders a list of adapter update ops so that every type 8 op ends up after all other ops. Each
 * pass swaps one type 8 op with the non-8 op right after it, adjusting both ops and sometimes
 * splitting the other one. Ops that become empty go back to the AdapterUpdateHelper pool unless
 * recycling is disabled. The factory must be an AdapterUpdateHelper, because it is cast to one.
 */
package com.calvotro.ibetter;

import java.util.List;

public class DeltaTransformer {
	public final OpFactory factory;

	public DeltaTransformer(final OpFactory factory) {
		this.factory = factory;
	}

	// Swaps every move op (type 8) that is followed by another op with that op, until no such move is left.
	public void transform(final List<AdapterUpdateHelper.Op> history) {
		while (true) {
			boolean ins = false;
			int i = history.size() - 1;
			// Scanning from the end, ins turns true at the first non-8 op, so the scan stops at
			// the last type 8 op that has a non-8 op directly after it. When there is none, i is
			// -1 and the method returns.
			for (; ; ) {
				if (i >= 0) {
					if (history.get(i).type == 8 && ins) {
						break;
					}
					if (history.get(i).type != 8) {
						ins = true;
					}
					i -= 1;
				} else {
					i = -1;
					break;
				}
			}
			if (i != -1) {
				final int j = i + 1;
				final AdapterUpdateHelper.Op op1 = history.get(i);
				final AdapterUpdateHelper.Op op2 = history.get(j);
				switch (op2.type) {
					case 4: {
						AdapterUpdateHelper.Op o;
						// op2's range is tested against op1.len first: if it covers that position,
						// op2 loses one item, which is split off as a length-1 op at op1.pos. It
						// is then tested against op1.pos: a range that straddles it is cut, and
						// the tail from op1.pos + 1 becomes a separate op.
						if (op1.len < op2.pos) {
							o = null;
							op2.pos -= 1;
						} else if (op1.len < op2.pos + op2.len) {
							op2.len -= 1;
							o = ((AdapterUpdateHelper) this.factory).createOp(4, op1.pos, 1, op2.content);
						} else {
							o = null;
						}
						AdapterUpdateHelper.Op op;
						if (op1.pos <= op2.pos) {
							op = null;
							op2.pos += 1;
						} else if (op1.pos < op2.pos + op2.len) {
							final int remaining = op2.pos + op2.len - op1.pos;
							op = ((AdapterUpdateHelper) this.factory).createOp(4, op1.pos + 1, remaining, op2.content);
							op2.len -= remaining;
						} else {
							op = null;
						}
						// The resulting order is the tail op, then the length-1 op, then op2
						// unless it became empty, then op1.
						history.set(j, op1);
						if (op2.len > 0) {
							history.set(i, op2);
						} else {
							history.remove(i);
							final AdapterUpdateHelper helper = (AdapterUpdateHelper) this.factory;
							if (!helper.recyclerDisabled) {
								op2.content = null;
								helper.opPool.release(op2);
							}
						}
						if (o != null) {
							history.add(i, o);
						}
						if (op != null) {
							history.add(i, op);
						}
						break;
					}
					case 2: {
						boolean reverted = false;
						boolean backwards;
						if (op1.pos < op1.len) {
							backwards = false;
							if (op2.pos == op1.pos && op2.len == op1.len - op1.pos) {
								reverted = true;
							}
						} else {
							backwards = true;
							if (op2.pos == op1.len + 1 && op2.len == op1.pos - op1.len) {
								reverted = true;
							}
						}
						// When op2 covers op1.len, op2 shrinks by one and op1 itself becomes a
						// type 2 op of length 1, with no swap.
						if (op1.len < op2.pos) {
							op2.pos -= 1;
						} else if (op1.len < op2.pos + op2.len) {
							op2.len -= 1;
							op1.type = 2;
							op1.len = 1;
							if (op2.len == 0) {
								history.remove(j);
								final AdapterUpdateHelper helper = (AdapterUpdateHelper) this.factory;
								if (!helper.recyclerDisabled) {
									op2.content = null;
									helper.opPool.release(op2);
								}
							}
							break;
						}
						AdapterUpdateHelper.Op op4;
						if (op1.pos <= op2.pos) {
							op4 = null;
							op2.pos += 1;
						} else if (op1.pos < op2.pos + op2.len) {
							op4 = ((AdapterUpdateHelper) this.factory).createOp(2, op1.pos + 1, op2.pos + op2.len - op1.pos, null);
							op2.len = op1.pos - op2.pos;
						} else {
							op4 = null;
						}
						// reverted was set when op2 starts at op1.pos with length op1.len -
						// op1.pos, or starts at op1.len + 1 with length op1.pos - op1.len; in that
						// case op1 is dropped and recycled, and op2 takes its place.
						if (reverted) {
							history.set(i, op2);
							history.remove(j);
							final AdapterUpdateHelper helper = (AdapterUpdateHelper) this.factory;
							if (!helper.recyclerDisabled) {
								op1.content = null;
								helper.opPool.release(op1);
							}
							break;
						}
						// Backward ops shift only past positions strictly before them, forward ops
						// also past equal ones; a type 8 op left with pos equal to len is dropped.
						if (backwards) {
							if (op4 != null) {
								if (op1.pos > op4.pos) {
									op1.pos -= op4.len;
								}
								if (op1.len > op4.pos) {
									op1.len -= op4.len;
								}
							}
							if (op1.pos > op2.pos) {
								op1.pos -= op2.len;
							}
							if (op1.len > op2.pos) {
								op1.len -= op2.len;
							}
						} else {
							if (op4 != null) {
								if (op1.pos >= op4.pos) {
									op1.pos -= op4.len;
								}
								if (op1.len >= op4.pos) {
									op1.len -= op4.len;
								}
							}
							if (op1.pos >= op2.pos) {
								op1.pos -= op2.len;
							}
							if (op1.len >= op2.pos) {
								op1.len -= op2.len;
							}
						}
						history.set(i, op2);
						if (op1.pos != op1.len) {
							history.set(j, op1);
						} else {
							history.remove(j);
						}
						if (op4 != null) {
							history.add(i, op4);
						}
						break;
					}
					case 1: {
						// Example: with op1 at pos 4, len 1 and op2 at pos 3, len 2, n is -1.
						// op1.pos becomes 6, op1.len stays 1, and op2.pos becomes 2 before the
						// swap.
						int n = 0;
						if (op1.len < op2.pos) {
							n += -1;
						}
						if (op1.pos < op2.pos) {
							n += 1;
						}
						if (op2.pos <= op1.pos) {
							op1.pos += op2.len;
						}
						if (op2.pos <= op1.len) {
							op1.len += op2.len;
						}
						op2.pos += n;
						history.set(i, op2);
						history.set(j, op1);
						break;
					}
				}
			} else {
				return;
			}
		}
	}

	interface OpFactory {
	}
}
