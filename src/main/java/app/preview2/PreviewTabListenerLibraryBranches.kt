// branches moved out of PreviewTabListener: library internals no job reaches
// (the default kind is Material TabLayoutMediator's ViewPager2 pager listener; lines verbatim)
            default -> {
                // Here tab must be non-null and target must be a ViewPager2. The move uses smooth
                // scrolling.
                int position = tab.position;
                ((ViewPager2) target).setCurrentItem(position, true);
            }
