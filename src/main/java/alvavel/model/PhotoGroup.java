/*
 * Holds a named group of photos as both an ordered list and a set, orders groups by the time of
 * their first listed photo, and picks the clearest photo once every member has a clarity score.
 * copyGroups gives each copy its own photo list but hands it the original set object, so changing
 * a copy's set also changes the original's.
 */
package alvavel.model;

import androidx.annotation.NonNull;

import adapters.GroupAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PhotoGroup implements Comparable, GroupAdapter.Counted {
    public List<PhotoItem> photos = new ArrayList<>();
    public Set<PhotoItem> photoSet = new HashSet<>();
    public final String name;

    public PhotoGroup(String name) {
        this.name = name;
    }

    @Override
    public final int getItemCount() {
        return photos != null ? photos.size() : 0;
    }

    @Override
    public final int compareTo(@NonNull Object another) {
        PhotoGroup item = (PhotoGroup) another;
        // Comparing the sign of the long difference avoids casting it to int; for first times 1000
        // and 400 the delta is 600 and the result is 1.
        long delta = getFirstTime() - item.getFirstTime();
        return delta > 0 ? 1 : (delta == 0 ? 0 : -1);
    }

    public final long getFirstTime() {
        // An empty group reports time 0, so it sorts before groups whose first photo has a
        // positive time.
        if (photos.isEmpty()) {
            return 0;
        }
        return photos.get(0).dateTime;
    }

    /**
     * Get the most clear photo item in this group
     *
     * @return photo item, or null if a photo has no clarity yet
     */
    public final PhotoItem getBestPhoto() {
        PhotoItem bestPhoto = null;
        for (PhotoItem photoItem : photos) {
            if (photoItem.clarity < 0) {
                return null;
            }
            // On equal clarity the older file wins: clarity 5 at lastModified 200 is replaced by
            // clarity 5 at 100, never the reverse. An empty list returns null.
            if (bestPhoto == null
                    || bestPhoto.clarity < photoItem.clarity
                    || (bestPhoto.clarity == photoItem.clarity && bestPhoto.file.lastModified() > photoItem.file.lastModified())) {
                bestPhoto = photoItem;
            }
        }
        return bestPhoto;
    }

    public static ArrayList<PhotoGroup> copyGroups(List<PhotoGroup> photoGroups) {
        ArrayList<PhotoGroup> newGroups = new ArrayList<>(photoGroups.size());
        for (PhotoGroup group : photoGroups) {
            PhotoGroup newGroup = new PhotoGroup(group.name);
            newGroup.photos = new ArrayList<>(group.photos);
            newGroup.photoSet = group.photoSet;
            newGroups.add(newGroup);
        }
        return newGroups;
    }
}
