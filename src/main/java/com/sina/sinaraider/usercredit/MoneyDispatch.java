/*
 * Runnable that reports an amount to one listener, as a credit when the flag is true or as a debit
 * when it is false. If the listener is null it does nothing.
 */
package com.sina.sinaraider.usercredit;

class MoneyDispatch implements Runnable {
	final QaManager manager;
	final MoneyListener listener;
	final boolean credit;
	final Money amount;
	
	MoneyDispatch(QaManager manager, MoneyListener listener, boolean credit, Money amount) {
		this.manager = manager;
		this.listener = listener;
		this.credit = credit;
		this.amount = amount;
	}

	@Override
	public void run() {
		if (listener != null) {
			if (credit) {
				listener.onCredit(amount);
			}
			else {
				listener.onDebit(amount);
			}
		}
	}

}
