/*
 * Builds the HashMaps that feed expandable list views, each keyed by a group header with that
 * group's children as the value.
 */
package com.talletix.shopmyarmobileapp.category_page;

import com.talletix.shopmyarmobileapp.category_page.object.PriceObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListPriceData {

    /**
     * Returns a one-entry map whose key is the first element's code as a string and whose value is
     * the passed list itself. An empty list throws IndexOutOfBoundsException.
     */
    public static HashMap<String, ArrayList<PriceObj>> getData(ArrayList<PriceObj> priceList) {
        HashMap<String, ArrayList<PriceObj>> expandableDetail = new HashMap<>();
        expandableDetail.put(priceList.get(0).getCode().toString(), priceList);       // header

        return expandableDetail;
    }

    public static HashMap<String, List<String>> getFilterData() {
        // Fixed sample groups of five names each; the HashMap does not keep the order in which the
        // three groups are put.
        HashMap<String, List<String>> expandableDetailList = new HashMap<>();


        List<String> cricketTeams = new ArrayList<>();
        cricketTeams.add("India");
        cricketTeams.add("Pakistan");
        cricketTeams.add("Australia");
        cricketTeams.add("England");
        cricketTeams.add("South Africa");


        List<String> footballTeams = new ArrayList<>();
        footballTeams.add("Brazil");
        footballTeams.add("Spain");
        footballTeams.add("Germany");
        footballTeams.add("Netherlands");
        footballTeams.add("Italy");


        List<String> basketballTeams = new ArrayList<>();
        basketballTeams.add("United States");
        basketballTeams.add("Spain");
        basketballTeams.add("Argentina");
        basketballTeams.add("France");
        basketballTeams.add("Russia");


        expandableDetailList.put("CRICKET TEAMS", cricketTeams);
        expandableDetailList.put("FOOTBALL TEAMS", footballTeams);
        expandableDetailList.put("BASKETBALL TEAMS", basketballTeams);
        return expandableDetailList;
    }

}
