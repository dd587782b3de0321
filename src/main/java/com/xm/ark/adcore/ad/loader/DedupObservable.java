package com.xm.ark.adcore.ad.loader;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Observable that also keeps its own list of added observers, each recorded only once,
 * and always marks itself changed before notifying.
 */
class DedupObservable extends Observable {

    private final List<Observer> observers = new ArrayList<>();

    public DedupObservable() {}

    @Override
    public synchronized void addObserver(Observer o) {
        super.addObserver(o);
        if (o == null) {
            return;
        }
        if (!observers.contains(o)) {
            observers.add(o);
        }
    }

    @Override
    public synchronized void deleteObserver(Observer o) {
        super.deleteObserver(o);
        observers.remove(o);
    }

    @Override
    public synchronized void deleteObservers() {
        super.deleteObservers();
        observers.clear();
    }

    @Override
    public void notifyObservers(Object data) {
        setChanged();
        super.notifyObservers(data);
    }

    public List<Observer> getObservers() {
        return observers;
    }
}
